/*
 * Empty marker interface that LoginPresenter implements; it declares no methods.
 */
package com.example.Assistant.modules.Main.presenter;

public interface ILoginPresenter {
}
