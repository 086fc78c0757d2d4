/*
 * Holds one portal tab, filled by PortalConfig from portal_config_tab and rendered by
 * PortalElement.tabs2Html as a list item.
 */
package de.obrivik.portal;

public class PortalTab {

	String caption;
	String tabId;
	String targetWindow;
	String targetDiv;
	/**
	 * This value is passed to toggleTabs on click; PortalConfig sets it to 1 when the column is
	 * null.
	 */
	int sortnr;
	String targetUrl;
	
	/**
	 * The id is set at construction from the tab_id column and written into the li element's id
	 * attribute.
	 */
	public PortalTab(String tabId) {
		super();
		this.tabId = tabId;
	}

	public int getSortnr() {
		return sortnr;
	}

	public void setSortnr(int sortnr) {
		this.sortnr = sortnr;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTargetWindow() {
		return targetWindow;
	}

	public void setTargetWindow(String targetWindow) {
		this.targetWindow = targetWindow;
	}

	public String getTargetDiv() {
		return targetDiv;
	}

	public void setTargetDiv(String targetDiv) {
		this.targetDiv = targetDiv;
	}
	
}
