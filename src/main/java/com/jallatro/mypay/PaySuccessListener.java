package com.jallatro.mypay;

/** Told when a purchase made with a reference code has been paid. */
public interface PaySuccessListener {
	void DoPayListener(int payID, int payResult);
}
