/*
 * Shared base URL string; public and not final, so any code can reassign it.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class Materiel_Http {
    public static String Url = "http://materiel.example/lwbuilding_elevator/l/mobileMatter/";
}
