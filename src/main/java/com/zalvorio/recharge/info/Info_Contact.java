/*
 * Holds one contact's name and number as strings, empty until the matching setter or a direct
 * assignment fills them.
 */
package com.zalvorio.recharge.info;

public class Info_Contact {

	public String contactname = "";
	public String contactno = "";

	public void contactname(String contactname) {
		this.contactname = contactname;
	}

	public void contactno(String contactno) {
		this.contactno = contactno;
	}


}
