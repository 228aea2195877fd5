/*
 * Runnable with an empty run. MessageBoxHandler posts one after each reply, passing itself in.
 */
package cn.com.chinatelecom.account.lib.ct;

final class EmptyRunnable implements Runnable {
    final MessageBoxHandler handler;

    EmptyRunnable(MessageBoxHandler boxhandler) {
        handler = boxhandler;
    }

    @Override
    public final void run() {
    }
}
