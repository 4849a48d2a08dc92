/*
 * Holds one transaction record as nine public strings, among them operator, two amounts, status
 * and inserted and updated times, each starting empty and set directly or by its same-named
 * setter.
 */
package com.zalvorio.recharge.info;

public class Info_Transaction {

	public String LOGINID = "";
	public String UPLINE = "";
	public String RELOADNO = "";
	public String OPERATOR = "";
	/**
	 * ORG_AMOUNT and AMOUNT are stored separately, and nothing here keeps them consistent with
	 * each other.
	 */
	public String ORG_AMOUNT = "";
	public String AMOUNT = "";
	public String STATUS = "";
	public String UPDATEDTIME = "";
	public String INSERTEDTIME = "";

	public void LOGINID(String LOGINID) {
		this.LOGINID = LOGINID;
	}

	public void UPLINE(String UPLINE) {
		this.UPLINE = UPLINE;
	}

	public void RELOADNO(String RELOADNO) {
		this.RELOADNO = RELOADNO;
	}

	public void OPERATOR(String OPERATOR) {
		this.OPERATOR = OPERATOR;
	}

	public void ORG_AMOUNT(String ORG_AMOUNT) {
		this.ORG_AMOUNT = ORG_AMOUNT;
	}

	public void AMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public void STATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public void UPDATEDTIME(String UPDATEDTIME) {
		this.UPDATEDTIME = UPDATEDTIME;
	}

	public void INSERTEDTIME(String INSERTEDTIME) {
		this.INSERTEDTIME = INSERTEDTIME;
	}

}
