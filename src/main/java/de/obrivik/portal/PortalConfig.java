/*
 * Loads one portal configuration from the database, selected by the unique name given at
 * construction. It builds SQL text for the configuration and layout row, for the configuration's
 * active elements and for its active tabs. The caller runs each query and hands the ResultSet back
 * to the matching reader method, so each reader depends on the column order its builder produces.
 * Elements and tabs are appended to two lists held by the instance, which feed
 * PortalElement.toHtml. String values are spliced into the SQL after single quotes are doubled.
 */
package de.obrivik.portal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class PortalConfig {
 
	
	/**
	 * The stored name goes into the WHERE clause of all three queries built here, so it fixes
	 * which portal_config row they read.
	 */
	public PortalConfig(String uniquename) {
		super();
		this.uniquename = uniquename;
	}
	// Collections-Objekte, in die Elemente bzw. Tabs eingelesen werden sollen:
	List elementList=new LinkedList();
	/**
	 * Both lists are only appended to by the readers below and never cleared, so reading the same
	 * result twice adds every entry twice.
	 */
	List tabList=new LinkedList();
	// Eigenschaften aus der Tabelle portal_config:
	String uniquename;
	int configTid;
	String configCaption;
	String entryParamName;
	String layoutUniquename;
	String gridType;
	String fixedGridColumnCount;
	String cssUrl;
	String jsUrl;
	String onloadHandler;
	
	public int getConfigTid() {
		return configTid;
	}
	public void setConfigTid(int configTid) {
		this.configTid = configTid;
	}
	public String getConfigCaption() {
		return configCaption;
	}
	public void setConfigCaption(String configCaption) {
		this.configCaption = configCaption;
	}
	public String getEntryParamName() {
		return entryParamName;
	}
	public void setEntryParamName(String entryParamName) {
		this.entryParamName = entryParamName;
	}
	public String getLayoutUniquename() {
		return layoutUniquename;
	}
	public void setLayoutUniquename(String layoutUniquename) {
		this.layoutUniquename = layoutUniquename;
	}
	public String getGridType() {
		return gridType;
	}
	public void setGridType(String gridType) {
		this.gridType = gridType;
	}
	public String getFixedGridColumnCount() {
		return fixedGridColumnCount;
	}
	public void setFixedGridColumnCount(String fixedGridColumnCount) {
		this.fixedGridColumnCount = fixedGridColumnCount;
	}
	public String getCssUrl() {
		return cssUrl;
	}
	public void setCssUrl(String cssUrl) {
		this.cssUrl = cssUrl;
	}
	public String getJsUrl() {
		return jsUrl;
	}
	public void setJsUrl(String jsUrl) {
		this.jsUrl = jsUrl;
	}
	public String getOnloadHandler() {
		return onloadHandler;
	}
	public void setOnloadHandler(String onloadHandler) {
		this.onloadHandler = onloadHandler;
	}
	
	public String PortalElementsSql;
	public String PortalConfigSql;	
	public String getPortalConfigSql() {
		return PortalConfigSql;
	}
	/**
	 * The argument picks the layout, while the constructor's name picks the configuration. Both
	 * pass through sqlEscape, so O'Brien becomes O''Brien inside the quotes. The nine selected
	 * columns must stay in the order setPortalConfigAttributesFromSQL reads them by index.
	 */
	public void setPortalConfigSql(String portletLayoutUniquename) {
		String sql = "select C.tid as config_tid,C.caption as config_caption,C.id_param_name,L.uniquename as layout_uniquename,";
		sql+="L.grid_type,\nL.fixed_grid_column_count,\nL.css_url,\nL.js_url,\nL.onload_handler";
		sql+=" from portal_config C, portal_config2layout CL, portal_layout L";
		sql+=" where C.uniquename='"+ sqlEscape(uniquename) +"'";	
		sql+=" and C.tid=CL.portal_config_id and L.tid=CL.portal_layout_id";	
		sql+=" and L.uniquename='"+ sqlEscape(portletLayoutUniquename) +"'";	
		this.PortalConfigSql = sql;
	}
	public void setPortalConfigAttributesFromSQL(ResultSet rs)throws SQLException {
		// Every row with a non-null first column overwrites all nine fields, so when the join
		// yields several rows the last one wins. With no rows the fields keep their previous
		// values (configTid stays 0 on a new object).
		while (rs.next()){	
			if (rs.getObject(1)!=null){
				// Column 1 is cast directly, so the driver must return it as an Integer or a
				// ClassCastException follows.
				this.configTid =(Integer)rs.getObject(1);
				this.configCaption = rs.getString(2);
				this.entryParamName = rs.getString(3);
				this.layoutUniquename = rs.getString(4);
				this.gridType = rs.getString(5);
				this.fixedGridColumnCount= rs.getString(6);
				this.cssUrl = rs.getString(7);
				this.jsUrl= rs.getString(8);
				this.onloadHandler = rs.getString(9);
			} // if
		}  // while
	} // setPortalConfigAttributesFromSQL
	
	/**
	 * The reader indices in setPortalConfigElementsFromSQL map onto this select list, as the
	 * column-number comments mark, so inserting a column shifts every later index. The left outer
	 * join keeps elements without a matching chart and leaves columns 16 to 26 null for them. Only
	 * rows active in both the element and the link table are returned, ordered by sortnr and then
	 * caption.
	 */
	public String getPortalElementsSql() {
		String sql = "select T.uniquename as element_type_uniquename,R.uniquename as element_role_uniquename,";
		sql+="E.content_static,E.src_url,";
		sql+="E.caption as element_caption,E.uniquename as element_uniquename,";
		sql+="EC.tid as portal_element2config_tid,";
		sql+="EC.min_width,EC.height,EC.sortnr,EC.is_foldable,EC.is_maximizable,";
		// Spaltennummer 13:		
		sql+="E.content_maskeninfo_id,E.content_chart_uniquename,E.content_rpta_column_layout_uniquename,";
		// Spaltennummer 16:		
		sql+="V.chart_width,V.chart_height,V.chart_miniature_width,V.chart_miniature_height,";
		// Spaltennummer 20:		
		sql+="V.chart_card_class,V.chart_container_class,V.chart_container_id,V.chart_class_name,V.chart_element_id,V.chart_title_position,";
		// Spaltennummer 26:
		sql+="V.js_handler";

		sql+=" from portal_element_type T, portal_config2element EC, portal_config C,portal_element_role R, portal_element E";
		sql+=" left outer join viz_chart V on (V.uniquename=E.content_chart_uniquename)";
		sql+=" where T.tid=E.element_type_id and C.tid=EC.portal_config_id and R.tid=EC.element_role_id ";
		sql+="  and E.tid=EC.portal_element_id";
		sql+=" and E.active=1 and EC.active=1";	
		sql+=" and C.uniquename='"+ sqlEscape(uniquename) +"'";	
		sql+=" order by EC.sortnr,E.caption";		
		return sql;
	} // getPortalElementsSql

	public  void setPortalConfigElementsFromSQL(ResultSet rs)throws SQLException{
	
		while (rs.next()){	
			if (rs.getObject(1)!=null){
				PortalElement myElem = new PortalElement(rs.getString(6)); // element:uniquename

				myElem.setElementTypeUniquename(rs.getString(1));
				myElem.setElementRoleUniquename(rs.getString(2));
				myElem.setContentStatic(rs.getString(3));
				myElem.setSrcUrl(rs.getString(4));
				myElem.setElementCaption(rs.getString(5));
				
				
				
				// Null or non-Integer values fall back through getIntFromRs to defaults: min width
				// 100, height 80, sortnr 0.
				myElem.setMinWidth(getIntFromRs(rs.getObject(8),100));
				myElem.setHeight(getIntFromRs(rs.getObject(9),80));
				myElem.setSortnr(getIntFromRs(rs.getObject(10),0));
				// A flag is true only for a non-zero Integer; null, 0 or a value of another
				// numeric type all give false.
				myElem.setFoldable(rs.getObject(11)!=null && getIntFromRs(rs.getObject(11),0)!=0);
				myElem.setIs_maximizable(rs.getObject(12)!=null && getIntFromRs(rs.getObject(12),0)!=0);
				
				myElem.setContentMaskeninfoId(rs.getString(13));
				myElem.setContentChartUniquename(rs.getString(14));
				myElem.setContentRptaColumnLayoutUniquename(rs.getString(15));
				// Element 16-26 sind Charts!
				myElem.setChartWidth(rs.getString(16));
				myElem.setChartHeight(rs.getString(17));
				myElem.setChartMiniature_width(rs.getString(18));
				myElem.setChartMiniature_height(rs.getString(19));
				
				myElem.setChartCardClass(rs.getString(20));
				myElem.setChartContainerClass(rs.getString(21));
				myElem.setChartContainerId(rs.getString(22));
				myElem.setChartClassName(rs.getString(23));
				myElem.setChartElementId(rs.getString(24));
				myElem.setChartTitlePosition(rs.getString(25));
				//  Dies ist die 26. Spalte:
				myElem.setChartHandler(rs.getString(26));

				elementList.add(myElem);
			
			}
		} // while rs.next 
	} // setPortalConfigElementsFromSQL

	/**
	 * Only active tabs of this configuration are returned, sorted by sortnr and then caption. The
	 * reader uses columns 2 and 5 to 8 by index.
	 */
	public String getPortalTabsSql() {
		String sql = "select  T.portal_config_id,\n" + 
				"       T.caption,\n" + 
				"       T.print_maskeninfo_id,\n" + 
				"       T.booklet_stylesheet,\n" +  
				"       T.sortnr,\n" + 
				"       T.tab_id,\n" + 
				"       T.target_url,\n" + 
				"       T.target_window,\n" + 
				"       T.target_div\n" + 
				" FROM  portal_config C, portal_config_tab T\n" + 
				" where C.tid=T.portal_config_id " ;
		sql+="  and T.active=1";	
		sql+=" and C.uniquename='"+ sqlEscape(uniquename) +"'";	
		sql+=" order by T.sortnr,T.caption";		
		return sql;
	} // getPortalTabsSql

	public  void setPortalConfigTabsFromSQL(ResultSet rs)throws SQLException{
	
		while (rs.next()){	
			if (rs.getObject(1)!=null){
				PortalTab myTab = new PortalTab(rs.getString(6)); // tabId
				myTab.setCaption(rs.getString(2));
				// A missing sortnr defaults to 1, and this number is what tabs2Html passes to
				// toggleTabs.
				myTab.setSortnr(getIntFromRs(rs.getObject(5), 1));
				myTab.setTargetUrl(rs.getString(7));

				myTab.setTargetWindow(rs.getString(8));
				
				tabList.add(myTab);
			
			}
		} // while rs.next 
	} // setPortalConfigTabsFromSQL


	public List<PortalElement> getElementList() {
		return elementList;
	}

	public List<PortalTab> getTabList() {
		return tabList;
	}
	// Hilfsfunktion zur Auslesung eines Tabellenwertes, der auch Null sein könnte 
	public static int getIntFromRs(Object o,int defaultWert ) {
		int ret=defaultWert;
		if (o!=null) {
			if (o instanceof Integer)
				ret=(int)o;
		}
		return ret;
		
	}

	// Maskiert einfache Hochkommata für die Verwendung in SQL-Stringliteralen
	private static String sqlEscape(String s) {
		// Doubling each single quote keeps the value inside one SQL string literal. Null passes
		// through and is then concatenated as the text null.
		return s == null ? null : s.replace("'", "''");
	}

} // classPortalConfig
