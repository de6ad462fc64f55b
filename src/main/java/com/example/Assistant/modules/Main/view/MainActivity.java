/*
 * An empty FragmentActivity subclass that adds no behaviour.
 */
package com.example.Assistant.modules.Main.view;

import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity{
}
