/*
 * Inherits all of KGIEagleEyeFragment's behavior, changing only viewId and fragName.
 */
package com.drateto.pad.fragment;

public class KGIWebClubFragment extends KGIEagleEyeFragment {
	public KGIWebClubFragment() {
		super();
		viewId = 156;
		fragName = "KGIWebClubFrag";
	}
}
