/*
 * Three counter kinds, NUMBER, DECIMAL and BOTH, declared as plain constants.
 */
package com.example.mydidizufang.view;

public enum CounterType {
	NUMBER,
	DECIMAL,
	BOTH
}
