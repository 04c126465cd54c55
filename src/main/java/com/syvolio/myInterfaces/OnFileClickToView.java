/*
 * Second single-method callback taking an int position, kept as a separate type from OnFileClick.
 */
package com.syvolio.myInterfaces;

public interface OnFileClickToView
{
	public void onFileClickToView (int position);
}
