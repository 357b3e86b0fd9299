/*
 * An empty public class declaring no fields, methods or constructors.
 */
package irs.mobile.app.fragment;

public class FragmentData {
}
