/*
 * Holds one portal element as read by PortalConfig and turns it into an HTML fragment. toHtml
 * chooses the markup by element type: an iframe pointing at srcUrl, a tab bar built from the
 * PortalTab list, a chart container for masks, or the stored static content for any other type. An
 * optional entry parameter is URL-encoded and appended as a query string to the iframe source and
 * to tab targets. The numeric fields carry the defaults PortalConfig applies when a database
 * column is null.
 */
package de.obrivik.portal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PortalElement {
   
	
	public PortalElement(String elementUniquename) {
		super();
		this.elementUniquename = elementUniquename;
	}

	String elementTypeUniquename;
	String elementRoleUniquename;
	String elementCaption;
	String elementUniquename;
	String contentStatic; // Falls Seite nur statisch dargestellt werden soll
	String srcUrl;
	String contentMaskeninfoId; // Falls Element ein Maskensammlung ist
	String contentChartUniquename; // Falls Element ein Chart ist
	String contentRptaColumnLayoutUniquename;
	
	
	String chartWidth;
	String chartHeight;
	String chartMiniature_width;
	String chartMiniature_height;
	String chartCardClass;
	String chartContainerClass;
	String chartContainerId;
	String chartClassName;
	String chartElementId;
	String chartTitlePosition;
	String chartHandler;

	

	
	int detailChartId;
	
	int portalElement2configTid;
	int minWidth;
	int height;
	int sortnr;
	// Soll das element foldable sein auf einzelner Card bzw. Detailseite? --> Ein-/ausklappbar
	boolean isFoldable;
	// Soll das element maximizable sein auf einzelner Card bzw. Detailseite?
	boolean is_maximizable;
	

	public String getElementTypeUniquename() {
		return elementTypeUniquename;
	}

	public void setElementTypeUniquename(String elementTypeUniquename) {
		this.elementTypeUniquename = elementTypeUniquename;
	}

	public String getElementRoleUniquename() {
		return elementRoleUniquename;
	}

	public void setElementRoleUniquename(String elementRoleUniquename) {
		this.elementRoleUniquename = elementRoleUniquename;
	}

	public String getElementCaption() {
		return elementCaption;
	}

	public void setElementCaption(String elementCaption) {
		this.elementCaption = elementCaption;
	}

	public String getElementUniquename() {
		return elementUniquename;
	}

	public void setElementUniquename(String elementUniquename) {
		this.elementUniquename = elementUniquename;
	}

	public String getContentStatic() {
		return contentStatic;
	}

	public void setContentStatic(String contentStatic) {
		this.contentStatic = contentStatic;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}



	public int getPortalElement2configTid() {
		return portalElement2configTid;
	}

	public void setPortalElement2configTid(int portalElement2configTid) {
		this.portalElement2configTid = portalElement2configTid;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSortnr() {
		return sortnr;
	}

	public void setSortnr(int sortnr) {
		this.sortnr = sortnr;
	}

	public boolean isFoldable() {
		return isFoldable;
	}

	public void setFoldable(boolean isFoldable) {
		this.isFoldable = isFoldable;
	}

	public boolean isMaximizable() {
		return is_maximizable;
	}

	public void setIs_maximizable(boolean is_maximizable) {
		this.is_maximizable = is_maximizable;
	}

	



	public String getContentMaskeninfoId() {
		return contentMaskeninfoId;
	}

	public void setContentMaskeninfoId(String contentMaskeninfoId) {
		this.contentMaskeninfoId = contentMaskeninfoId;
	}

	public String getContentChartUniquename() {
		return contentChartUniquename;
	}

	public void setContentChartUniquename(String contentChartUniquename) {
		this.contentChartUniquename = contentChartUniquename;
	}

	public String getContentRptaColumnLayoutUniquename() {
		return contentRptaColumnLayoutUniquename;
	}

	public void setContentRptaColumnLayoutUniquename(String contentRptaColumnLayoutUniquename) {
		this.contentRptaColumnLayoutUniquename = contentRptaColumnLayoutUniquename;
	}

	public String getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(String chartWidth) {
		this.chartWidth = chartWidth;
	}

	public String getChartHeight() {
		return chartHeight;
	}

	public void setChartHeight(String chartHeight) {
		this.chartHeight = chartHeight;
	}

	public String getChartMiniature_width() {
		return chartMiniature_width;
	}

	public void setChartMiniature_width(String chartMiniature_width) {
		this.chartMiniature_width = chartMiniature_width;
	}

	public String getChartMiniature_height() {
		return chartMiniature_height;
	}

	public void setChartMiniature_height(String chartMiniature_height) {
		this.chartMiniature_height = chartMiniature_height;
	}

	public String getChartCardClass() {
		return chartCardClass;
	}

	public void setChartCardClass(String chartCardClass) {
		this.chartCardClass = chartCardClass;
	}

	public String getChartContainerClass() {
		return chartContainerClass;
	}

	public void setChartContainerClass(String chartContainerClass) {
		this.chartContainerClass = chartContainerClass;
	}

	public String getChartContainerId() {
		return chartContainerId;
	}

	public void setChartContainerId(String chartContainerId) {
		this.chartContainerId = chartContainerId;
	}

	public String getChartClassName() {
		return chartClassName;
	}

	public void setChartClassName(String chartClassName) {
		this.chartClassName = chartClassName;
	}

	public String getChartElementId() {
		return chartElementId;
	}

	public void setChartElementId(String chartElementId) {
		this.chartElementId = chartElementId;
	}

	public String getChartTitlePosition() {
		return chartTitlePosition;
	}

	public void setChartTitlePosition(String chartTitlePosition) {
		this.chartTitlePosition = chartTitlePosition;
	}

	public String getChartHandler() {
		return chartHandler;
	}

	public void setChartHandler(String chartHandler) {
		this.chartHandler = chartHandler;
	}

	/**
	 * elementnr only feeds the fallback container id of mask elements, and tabs is only used for
	 * type TAB. When both the parameter name and its value are non-empty, the parameter is
	 * appended to a copy of srcUrl, after '&' when the URL already has a query string. A
	 * null elementTypeUniquename makes the String switch throw NullPointerException.
	 */
	public String toHtml(List<PortalTab> tabs, String entryNameParam, String entryNameParamVal,int elementnr) {
		String ret ="";
		String srcUrl=this.srcUrl;
		if (entryNameParam!=null && !entryNameParam.equals("") && entryNameParamVal!=null && !entryNameParamVal.equals(""))
			srcUrl += (srcUrl!=null && srcUrl.contains("?") ? "&" : "?") + urlEncode(entryNameParam) + "=" + urlEncode(entryNameParamVal);

		switch(elementTypeUniquename) {
		case "IFRAME":
			// height is the int from the database (80 when the column was null), and
			// elementUniquename names the frame. The inner paragraph and link are shown only by
			// browsers without frame support.
			ret+="<iframe src='"+srcUrl+"' width='100%' height='"+height+"' name='"+ elementUniquename+"'>";
			ret+="<p>Ihr Browser kann leider keine eingebetteten Frames anzeigen:";
			ret+="Sie k&ouml;nnen die eingebettete Seite &uuml;ber den folgenden Verweis";
			ret+="<a href='" + srcUrl + "'>aufrufen</a></p>";
			ret+="</iframe>";
			break;
		case "TAB":
			ret += this.tabs2Html(tabs,  entryNameParam,  entryNameParamVal);
			break;
		case "MASKE":
			ret += this.mask2Html(elementnr);
			break;
		default:
			// This is assignment rather than append, so an unknown type returns contentStatic
			// unchanged, which may be null.
			ret = this.contentStatic;


		}
		return ret;
	} // toHtml
	
	/**
	 * Produces markup only when the element names a chart; otherwise it returns the empty string.
	 * An empty card class falls back to chart-card. An empty container id falls back to chartDiv
	 * plus elementnr, e.g. element 3 gets id chartDiv3, so each chart on the page gets its own id
	 * when none is configured.
	 */
	private String mask2Html(int elementnr) {
		String ret="";
		if (this.contentChartUniquename!=null && !this.contentChartUniquename.equals("")) {
			// <div class="chart-card">
			if (this.chartCardClass !=null && !this.chartCardClass.equals("")) {
				ret += "<div class=\"" + this.chartCardClass + "\">";
			} else {
				ret += "<div class=\"chart-card\">";
			}
			
			if (this.elementCaption !=null && !this.elementCaption.equals(""))
				ret += "<h3>" + this.elementCaption+ "</h3>";
			ret += "<div ";
			if (this.chartContainerId !=null && !this.chartContainerId.equals("")) {
				ret += "id=\"" + this.chartContainerId+ "\"";
			} else {
				ret += "id=\"chartDiv"+elementnr+"\"";
			}
			if (this.chartClassName !=null && !this.chartClassName.equals("")) {
				ret += " class=\"" + this.chartClassName+ "\"";
			}
			// The inner div is closed, then the outer card div.
			ret += "></div></div>";
		}
		return ret;
	}


	/**
	 * Tabs are rendered in list order, which PortalConfig sorts by sortnr and then caption, and
	 * only the first tab gets the is-active class. A null tabs list throws NullPointerException.
	 */
	private String tabs2Html(List<PortalTab> tabs, String entryNameParam, String entryNameParamVal) {
		String ret="<div id=\"PortalTabs\" class=\"tabs is-small is-toggle\"><ul>\n";
			for (int i=0;i<tabs.size();i++) {
				PortalTab myTab=tabs.get(i);
			
				String myTargetUrl=myTab.getTargetUrl();
				String myTargetWindow=myTab.getTargetWindow();
				ret+="<li id='" + myTab.tabId  +"' class='"+ (i==0 ? "is-active" : "") + "' style='font-size:0.8em'>"
					+ "<a" ;
					if (myTab.targetUrl!=null && entryNameParam!=null && !entryNameParam.equals("") && entryNameParamVal!=null && !entryNameParamVal.equals(""))
						myTargetUrl += (myTargetUrl.contains("?") ? "&" : "?") + urlEncode(entryNameParam) + "=" + urlEncode(entryNameParamVal);
					// The click handler calls a page script function named toggleTabs with the
					// tab's sortnr, its target URL with the entry parameter and its target window.
					ret += " onClick='toggleTabs("+(myTab.sortnr)+",\"" + myTargetUrl + "\",\"" + myTargetWindow + "\")'";

					ret+=">" + myTab.getCaption() +  "</a></li>";
			} // for i
			ret+="</ul></div>";
			// The hidden form starts currentTab at 1 and holds the entry parameter name and value,
			// escaped for attribute context.
			ret += "<form name='tabs'><input type='hidden' name='currentTab' value='1' />";
			ret += "<input type='hidden' name='entryName' value='" + escapeHtmlAttr(entryNameParam) + "' />";
			ret += "<input type='hidden' name='entryValue' value='" + escapeHtmlAttr(entryNameParamVal) + "' />";
			ret += "</form>";
		return ret;
	}

	/**
	 * The JVM always supports UTF-8, so the checked exception is rethrown unchecked. Encoding
	 * turns a space into a plus sign, so a b becomes a+b.
	 */
	private static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Ampersand is replaced first so that entities produced by the later replacements are not
	 * escaped twice. Null stays null and is concatenated as the text null.
	 */
	private static String escapeHtmlAttr(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	
	
} // class PortalElement
