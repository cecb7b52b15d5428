// Stand-in for the maker's shared com.ui.titbar library: the title bar's click callback, written
// from the app's calls.
package com.ui.titbar;

public interface TitBarListener {
	boolean titBarSelect(TitBarAction action);
}
