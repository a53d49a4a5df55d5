/*
 * Base for the dialogs in this package: stores the context, the caller's argument array and the
 * result callback for subclasses to read.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.content.Context;

public abstract class DialogBuilder {

	protected  Context context;

	protected  Object[] args;

	protected DialogCallback callback;

	public DialogBuilder(Context context,Object[] args,DialogCallback callback) {
		this.context  = context;
		this.args     = args;
		this.callback = callback;
	}

}
