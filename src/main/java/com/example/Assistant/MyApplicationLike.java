/*
 * An empty class with no fields, methods or declared constructors.
 */
package com.example.Assistant;

public class MyApplicationLike {
}
