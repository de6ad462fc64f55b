/*
 * Small helpers that show a string as a short toast, put any value's toString into a TextView,
 * test a whole string against a regex, and split a string into a list that can be changed.
 */
package com.example.Assistant

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import java.util.regex.Pattern

//Toast
fun String.toast(context: Context) = Toast.makeText(context, this.toString(), Toast.LENGTH_SHORT).show()
fun String.setText(view:TextView) = run { view.text = this.toString() }
// 函数式写法：toast("文字", context)、setText(文字, view)（null 显示为空）
@JvmName("toastText")
fun toast(text: String, context: Context) = text.toast(context)
/**
 * Both JvmName annotations avoid a clash: the extensions compile to static methods with the same
 * JVM signatures, toast(String, Context) and setText(Object, TextView).
 */
@JvmName("setTextOf")
fun setText(text: Any?, view: TextView) = run { view.text = text?.toString() ?: "" }
//anyStr.matchesRegex() 判断字符串是否匹配正则
fun String.matchesRegex(regex: String): Boolean = Pattern.compile(regex).matcher(this).matches()

/**
 * Returns a mutable copy of split's result, so callers may add or remove elements.
 */
fun String.splitFor(stringForSplit:String):MutableList<String> = this.split(stringForSplit).toMutableList()

//Other
fun Any.setText(view: TextView) = run { view.text = this.toString() }
/**
 * These overloads give the same text as Any.setText.
 */
fun Boolean.setText(view: TextView) = run { view.text = this.toString() }
fun Byte.setText(view: TextView) = run { view.text = this.toString() }
fun Short.setText(view: TextView) = run { view.text = this.toString() }
fun Int.setText(view: TextView) = run { view.text = this.toString() }
fun Long.setText(view: TextView) = run { view.text = this.toString() }
fun Float.setText(view: TextView) = run { view.text = this.toString() }
fun Double.setText(view: TextView) = run { view.text = this.toString() }
