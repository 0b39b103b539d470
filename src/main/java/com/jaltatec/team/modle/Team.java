/*
 * One element of the "aaData" array; TeamController's list parsing fills these public string
 * fields by name.
 */
package com.jaltatec.team.modle;

/**
 * 下属团队
 */
public class Team {

	public String id;// 员工id
	public String number;// 工号
	public String staffname;// 姓名
	public String superiorName;// 上级

	@Override
	public String toString() {
		return "Team{id='" + id + "', number='" + number + "', staffname='" + staffname + "', superiorName='"
				+ superiorName + "'}";
	}

}
