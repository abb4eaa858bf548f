package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

/**
 * Every boxed or string field starts as empty or zero, not null.
 */
public class BranchQueryObject{
	public String  branchCode ="";
	public String branchName="";
	public String branchType ="";
	public String company="";
	public String companyCode ="";
	public Integer companyPkid =0 ; 
	public String locationCode = "";
	public Integer branchPkid = 0;
	public Integer remoteForeignKey = 0;
	public String status = "";
	public String hostName ="";
	/**
	 * Primitive int, so it defaults to 0.
	 */
	public int  wsome;
	
}
