package com.Peltanex.OTG.Reader.models;

import java.io.Serializable;

/**
 * One friend. An id of 0 means not stored yet. Violence, bomb and kill are set for a scan and
 * are not stored.
 */
public class Myfriend implements Serializable {
	/**
	 * This is package-private, so only this package sets it: DataManager sets it on insert. Other
	 * packages read it through getId.
	 */
	long id;
	public String firstname;
	public String lastname;
	public boolean active;
	private String violence, bomb, kill;

	public long getId() {
		return id;
	}

	public String fullName() {
		// A null part prints as "null", as in "Ann null".
		return firstname + " " + lastname;
	}

	public String getViolence() {
		return violence;
	}

	public void setViolence(String violence) {
		this.violence = violence;
	}

	public String getBomb() {
		return bomb;
	}

	public void setBomb(String bomb) {
		this.bomb = bomb;
	}

	public String getKill() {
		return kill;
	}

	public void setKill(String kill) {
		this.kill = kill;
	}
}
