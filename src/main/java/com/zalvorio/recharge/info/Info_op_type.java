/*
 * Holds an int id plus a string value and name; op_id starts at 0 and the strings stay empty until
 * set.
 */
package com.zalvorio.recharge.info;

public class Info_op_type {

	public int op_id;
	public String op_val = "";
	public String op_name = "";
	
	public void op_id(int op_id){
		this.op_id = op_id;
	}
	
	public void op_val(String op_val){
		this.op_val = op_val;
	}
	
	public void op_name(String op_name){
		this.op_name = op_name;
	}
	
		
	
	}
