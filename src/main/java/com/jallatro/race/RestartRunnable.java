package com.jallatro.race;

// 新手赛结束、回到菜单 10 ms 之后运行。回到菜单本身已由 showResult() 完成；
// 此后还要重新开始什么，现有代码里没有，所以这里什么也不做。
final class RestartRunnable implements Runnable {

	@Override
	public final void run() {
	}
}
