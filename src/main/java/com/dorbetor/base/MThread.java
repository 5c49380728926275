/*
 * Thread whose run only calls doTask, so a subclass supplies the work in doTask and starts it with
 * start().
 */
package com.dorbetor.base;

public abstract class MThread extends Thread {

	public abstract void doTask();

	@Override
	public void run() {
		doTask();
	}
}
