/*
 * Declares an empty utility class with no fields or methods.
 */
package com.example.Assistant.utils;

public class BigPictureUtils {
}
