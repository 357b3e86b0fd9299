/*
 * Serializable station record holding a code, name, group and numeric id.
 */
package irs.mobile.app.train;

import java.io.Serializable;

public class ModelStation implements Serializable {

	public String code;
	public String name;
	public String group;
	public int id;

}
