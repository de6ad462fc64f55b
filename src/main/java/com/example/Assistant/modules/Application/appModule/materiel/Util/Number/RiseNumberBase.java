/*
 * Chainable contract: the number and duration setters return RiseNumberTextView so calls chain
 * before setOnEnd and start.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Util.Number;

public interface RiseNumberBase {

	RiseNumberTextView withNumber(int number);

	RiseNumberTextView withNumber(float number);

	RiseNumberTextView withNumber(float number, boolean minus);

	RiseNumberTextView setDuration(long time);

	void setOnEnd(RiseNumberTextView.EndListener callback);

	void start();
}
