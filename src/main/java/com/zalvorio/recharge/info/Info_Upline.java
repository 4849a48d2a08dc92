/*
 * Holds the same eight fields as Info_Account, with the same "Not Available" defaults and setters,
 * but as a separate unrelated class, so data moves between the two only by copying each field.
 */
package com.zalvorio.recharge.info;

public class Info_Upline {

	public String LOGINID="Not Available";
	public String UPLINE="Not Available";
	public String RANK_NAME="Not Available";
	public String PLAN_NAME="Not Available";
	public String SLAB_NAME="Not Available";
	public String NAME="Not Available";
	public String MOBILE="Not Available";
	public String EMAIL="Not Available";

	public void LOGINID(String LOGINID){
		this.LOGINID=LOGINID;
	}

	public void UPLINE(String UPLINE){
		this.UPLINE=UPLINE;
	}

	public void RANK_NAME(String RANK_NAME){
		this.RANK_NAME=RANK_NAME;
	}

	public void PLAN_NAME(String PLAN_NAME){
		this.PLAN_NAME=PLAN_NAME;
	}

	public void SLAB_NAME(String SLAB_NAME){
		this.SLAB_NAME=SLAB_NAME;
	}

	public void NAME(String NAME){
		this.NAME=NAME;
	}

	public void MOBILE(String MOBILE){
		this.MOBILE=MOBILE;
	}

	public void EMAIL(String EMAIL){
		this.EMAIL=EMAIL;
	}


}
