/*
 * Single-method callback contract that hands implementers the int position of a clicked item.
 */
package com.syvolio.myInterfaces;

public interface OnFileClick
{
	public void onFileClick (int position);
}
