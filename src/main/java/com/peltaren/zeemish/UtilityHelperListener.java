/*
 * Dialog button listener holding a UtilityHelper given at construction; its onClick handler takes
 * no action for any button.
 */
package com.peltaren.zeemish;

import android.content.DialogInterface;

class UtilityHelperListener implements DialogInterface.OnClickListener{

	private final UtilityHelper utilityHelper;

	UtilityHelperListener(UtilityHelper utilityHelper) {
		this.utilityHelper = utilityHelper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
			
			
}
