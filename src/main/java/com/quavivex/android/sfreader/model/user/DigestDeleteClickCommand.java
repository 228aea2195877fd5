/*
 * Delete button handler for one digest row; it deletes nothing itself, but asks the owning list
 * model to show its delete dialog for this row and its record.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;

final class DigestDeleteClickCommand extends OnClickCommand {
		final MyDigestInfoViewModelLeyue$ItemViewModel outer;

		DigestDeleteClickCommand(MyDigestInfoViewModelLeyue$ItemViewModel info) {
		    super();
			this.outer = info;
		}

		@Override
		public void onClick(View view) {
			outer.owner.showDelDialog(outer , outer.contentInfo);
		}
	}
