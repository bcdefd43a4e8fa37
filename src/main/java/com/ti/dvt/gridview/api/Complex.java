package com.ti.dvt.gridview.api;

/**
 * Complex: a complex number, written as "re+imi" (e.g. 1.0+2.0i).
 */
public class Complex {
	double re;
	double im;

	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}

	public double real() {
		return re;
	}

	public double imag() {
		return im;
	}

	@Override
	public String toString() {
		// For example, re 1.0 and im 2.0 give "1.0+2.0i".
		return re + "+" + im + "i";
	}
}
