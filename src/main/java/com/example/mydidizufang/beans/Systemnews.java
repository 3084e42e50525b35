/*
 * Carries one system notice for a user, keyed by the user's phone, with title, body, state and
 * insert and edit dates, all kept as unparsed strings.
 */
package com.example.mydidizufang.beans;

import java.io.Serializable;

public class Systemnews implements Serializable {

	String UserTel;
	String title;
	String noteDetailInfo;
	String noteState;
	String insertDate;
	String editDate;

	/**
	 * This is the only constructor, so all six values must be given in this order; there is no
	 * no-argument form.
	 */
	public Systemnews(String userTel, String title, String noteDetailInfo,
			String noteState, String insertDate, String editDate) {
		super();
		// The parameter is userTel while the field is UserTel, so the bare field name needs no
		// this. prefix.
		UserTel = userTel;
		this.title = title;
		this.noteDetailInfo = noteDetailInfo;
		this.noteState = noteState;
		this.insertDate = insertDate;
		this.editDate = editDate;
	}
	
	public String getUserTel() {
		return UserTel;
	}

	public void setUserTel(String userTel) {
		UserTel = userTel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNoteDetailInfo() {
		return noteDetailInfo;
	}

	public void setNoteDetailInfo(String noteDetailInfo) {
		this.noteDetailInfo = noteDetailInfo;
	}

	public String getNoteState() {
		return noteState;
	}

	public void setNoteState(String noteState) {
		this.noteState = noteState;
	}

	public String getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}

	public String getEditDate() {
		return editDate;
	}

	public void setEditDate(String editDate) {
		this.editDate = editDate;
	}

}
