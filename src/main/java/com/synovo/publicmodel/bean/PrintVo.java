/*
 * Holds an id and a print count as primitives, each reading 0 until set.
 */
package com.synovo.publicmodel.bean;

public class PrintVo {
	long id;
	int printNumber;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getPrintNumber() {
		return printNumber;
	}

	public void setPrintNumber(int printNumber) {
		this.printNumber = printNumber;
	}
}
