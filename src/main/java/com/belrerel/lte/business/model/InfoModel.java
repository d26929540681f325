/*
 * One notice with name, creation time, description, picture URL, link URL and read mark. It is
 * built from the server's fastjson object in parseFromJson or from a database row in
 * InfoRepository, and InfoRepository.saveInfo writes every field back.
 */
package com.belrerel.lte.business.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A notice, read from the server's JSON or from the local store; isread is 1 once it was opened.
 */
public class InfoModel implements Serializable {

	/**
	 * Fixed so that serialized notices stay readable after the class changes.
	 */
	private static final long serialVersionUID = -6021783164409736541L;

	/**
	 * Boxed, so a model that was never filled holds null here, and saveInfo stores it as SQL NULL.
	 */
	private Integer id;
	private String name;
	private String createTime;
	private String description;
	private String picUrl;
	private String url;
	private Integer isread;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getIsread() {
		return isread;
	}

	public void setIsread(Integer isread) {
		this.isread = isread;
	}

	public static InfoModel parseFromJson(JSONObject json) {
		InfoModel info = new InfoModel();
		// getIntValue yields 0 for a missing key, so a notice from the server starts unread.
		info.setId(json.getIntValue("id"));
		// fastjson's getString gives null for a missing key, so text fields can be null.
		info.setName(json.getString("name"));
		info.setCreateTime(json.getString("createTime"));
		info.setDescription(json.getString("description"));
		info.setPicUrl(json.getString("picUrl"));
		info.setUrl(json.getString("url"));
		info.setIsread(json.getIntValue("isread"));
		return info;
	}
}
