/*
 * Runnable that hides the loading view of the view model reached through the update check task's
 * parent.
 */
package com.quavivex.android.sfreader.model.user;

final class HideLoadViewRunnable implements Runnable {
        final UpdateCheckTask holder;

        HideLoadViewRunnable(UpdateCheckTask updateCheckTask) {
            super();
            this.holder = updateCheckTask;
        }

        @Override
        public void run() {
            holder.parent.viewModel.mShowAndHideLoadViewHandler.hideLoad();
        }
    }
