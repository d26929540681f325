/*
 * Serializable holder for one store entry. Public fields mirror the getter and setter pairs, so
 * code can use either. Server data fills the descriptive fields, and MyApplication.processAppList
 * sets installflag, downloadflag and startdownloadflag to 0 or 1 from the device.
 */
package com.belrerel.lte.business.model;

import java.io.Serializable;

/**
 * One game or application of the store lists, with its download and install state on this device.
 */
public class AppModel implements Serializable {

	/**
	 * Fixed so that instances written by Java serialization can still be read after the class
	 * changes.
	 */
	private static final long serialVersionUID = 4730126648571223419L;

	/**
	 * Key used by DownloadManager to tell whether this app is being downloaded.
	 */
	public String appid;
	public String name;
	/**
	 * Must be non-null before processAppList, which looks it up in the installed set and builds
	 * the APK file name from it.
	 */
	public String packagename;
	public int size;
	public String shortintro;
	public String image;
	public int downloadcount;
	public String downloadurl;
	public String adimage;
	public String intro;
	public int progress;
	/**
	 * 1 when APK_DIR holds the package name with dots replaced by underscores plus ".apk", for
	 * example "a.b.c" gives "a_b_c.apk".
	 */
	public int downloadflag;
	/**
	 * 1 while DownloadManager lists this appid.
	 */
	public int startdownloadflag;
	/**
	 * 1 when the package name is in MyApplication's cached set of installed packages.
	 */
	public int installflag;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getShortintro() {
		return shortintro;
	}

	public void setShortintro(String shortintro) {
		this.shortintro = shortintro;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getDownloadcount() {
		return downloadcount;
	}

	public void setDownloadcount(int downloadcount) {
		this.downloadcount = downloadcount;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getAdimage() {
		return adimage;
	}

	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getDownloadflag() {
		return downloadflag;
	}

	public void setDownloadflag(int downloadflag) {
		this.downloadflag = downloadflag;
	}

	public int getStartdownloadflag() {
		return startdownloadflag;
	}

	public void setStartdownloadflag(int startdownloadflag) {
		this.startdownloadflag = startdownloadflag;
	}

	public int getInstallflag() {
		return installflag;
	}

	public void setInstallflag(int installflag) {
		this.installflag = installflag;
	}
}
