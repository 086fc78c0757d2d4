/*
 * Laedt das ausgelieferte Schema in eine echte PostgreSQL-Datenbank (jdbc.url, Standard: portal_test
 * auf localhost), fuegt Zeilen mit Parametern ein und fuehrt jede Abfrage von PortalConfig so aus,
 * wie ein Aufrufer es tut.
 */
package de.obrivik.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Tests share one live PostgreSQL connection, and the rows are loaded once in loadSchemaAndRows.
 * No test writes to the database, so the tests can run in any order against the same data.
 */
class PortalConfigTest {

	static Connection con;

	@BeforeAll
	static void loadSchemaAndRows() throws Exception {
		con = DriverManager.getConnection(System.getProperty("jdbc.url",
				"jdbc:postgresql://localhost/portal_test?user=portal&password=portal"));
		try (Statement stmt = con.createStatement(); InputStream in = PortalConfig.class.getResourceAsStream("/portal-schema.sql")) {
			// Dropping the public schema with cascade removes every object in it. The jdbc.url
			// database must therefore be one set aside for tests, and each run starts from an
			// empty schema.
			stmt.execute("drop schema public cascade; create schema public");
			// The whole schema script goes to the driver as one string, so the script's
			// semicolon-separated statements run in a single execute call.
			stmt.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		insert("portal_config(tid,uniquename,caption,id_param_name)", 1, "start", "Start", "studiengang");
		// The apostrophe in the name checks that the generated configuration query still finds the
		// row. The null id_param_name leaves this configuration without an entry parameter.
		insert("portal_config(tid,uniquename,caption,id_param_name)", 2, "O'Brien", "Quote", null);
		insert("portal_layout(tid,uniquename,grid_type,fixed_grid_column_count,css_url)", 10, "desktop", "fixed", "3", "/d.css");
		insert("portal_layout(tid,uniquename,grid_type,fixed_grid_column_count,css_url)", 11, "mobile", "fluid", "1", "/m.css");
		// Configuration 1 is linked to two layouts, so the layout name passed to
		// setPortalConfigSql selects the row. Configuration 2 is linked only to desktop.
		insert("portal_config2layout(portal_config_id,portal_layout_id)", 1, 10);
		insert("portal_config2layout(portal_config_id,portal_layout_id)", 1, 11);
		insert("portal_config2layout(portal_config_id,portal_layout_id)", 2, 10);
		// Type tids follow array order (IFRAME=1, TAB=2, MASKE=3, HTML=4), which is what the type
		// argument of element() refers to.
		String[] types = { "IFRAME", "TAB", "MASKE", "HTML" };
		for (int i=0;i<types.length;i++)
			insert("portal_element_type(tid,uniquename)", i + 1, types[i]);
		insert("portal_element_role(tid,uniquename)", 1, "main");
		// Element, Typ, Caption, aktiv, Verknuepfung aktiv, sortnr, Chart
		element(1, "news", 1, "News", 1, 1, 1, null);
		element(2, "tabs", 2, "Reiter", 1, 1, 2, null);
		element(3, "chart", 3, "Bewerber", 1, 1, 3, "c1");
		element(4, "static", 4, "Aktuell", 1, 1, 3, null);
		// Element "leer" has a null sortnr. Tests expect it last in the list, yet getSortnr
		// returns 0 for it.
		element(5, "leer", 3, "Leer", 1, 1, null, null);
		// Elements 6 and 7 are switched off, one in portal_element and one in the link row, and
		// neither may show up in getElementList.
		element(6, "off1", 1, "Aus", 0, 1, 1, null);
		element(7, "off2", 1, "Aus", 1, 0, 1, null);
		run("update portal_element set src_url=? where tid=?", "/news.jsp?rubrik=1", 1);
		run("update portal_element set content_static=? where tid=?", "<b>Hallo</b>", 4);
		// Only link 1 (news) gets explicit size and flags. Every other element keeps the defaults,
		// which the tests check as minWidth 100 and height 80.
		run("update portal_config2element set min_width=?, height=?, is_foldable=?, is_maximizable=? where tid=?", 300, 400, 1, 0, 1);
		insert("viz_chart(uniquename,chart_width,chart_class_name)", "c1", "600", "bar");
		tab(1, "Details", 2, 1, "/b.jsp", "main");
		tab(1, "Uebersicht", 1, 1, "/a.jsp", null);
		tab(1, "Zuletzt", null, 1, "/z.jsp?alle=1", null);
		// "Alt" is inactive and "Fremd" belongs to configuration 2, so getTabList for "start" must
		// exclude both.
		tab(1, "Alt", 0, 0, "/alt.jsp", null);
		tab(2, "Fremd", 1, 1, "/f.jsp", null);
	}

	@AfterAll
	static void close() throws Exception {
		con.close();
	}

	/**
	 * Builds one placeholder per value; three values give "(?,?,?)". With no values, repeat(-1)
	 * throws IllegalArgumentException.
	 */
	static void insert(String tableAndColumns, Object... values) throws Exception {
		run("insert into " + tableAndColumns + " values (?" + ",?".repeat(values.length - 1) + ")", values);
	}

	/**
	 * JDBC parameters are 1-based, and setObject binds each value by its Java type, nulls
	 * included.
	 */
	static void run(String sql, Object... values) throws Exception {
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i=0;i<values.length;i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
	}

	/**
	 * The same tid is used for the element and its link row, and every link goes to configuration
	 * 1 with role 1.
	 */
	static void element(int tid, String name, int type, String caption, int active, int linkActive, Integer sortnr, String chart) throws Exception {
		insert("portal_element(tid,element_type_id,uniquename,caption,active,content_chart_uniquename)", tid, type, name, caption, active, chart);
		insert("portal_config2element(tid,portal_config_id,portal_element_id,element_role_id,active,sortnr)", tid, 1, tid, 1, linkActive, sortnr);
	}

	static void tab(int config, String caption, Integer sortnr, int active, String url, String window) throws Exception {
		// sortnr is written both as sortnr and as tab_id, so the li ids and the toggleTabs numbers
		// in the HTML come from it.
		insert("portal_config_tab(portal_config_id,caption,sortnr,tab_id,active,target_url,target_window)", config, caption, sortnr, sortnr, active, url, window);
	}

	/**
	 * The three queries run in the same order as in PortalExample. Each setter must consume its
	 * ResultSet before the next executeQuery on the shared Statement, because JDBC closes a
	 * statement's open ResultSet when the statement runs again.
	 */
	static PortalConfig load(String uniquename, String layout) throws Exception {
		PortalConfig config = new PortalConfig(uniquename);
		config.setPortalConfigSql(layout);
		try (Statement stmt = con.createStatement()) {
			config.setPortalConfigAttributesFromSQL(stmt.executeQuery(config.getPortalConfigSql()));
			config.setPortalConfigElementsFromSQL(stmt.executeQuery(config.getPortalElementsSql()));
			config.setPortalConfigTabsFromSQL(stmt.executeQuery(config.getPortalTabsSql()));
		}
		return config;
	}

	@Test
	void configurationWithLayoutPickedByName() throws Exception {
		// "start" has two layouts, and asking for "mobile" yields grid type fluid, column count
		// "1" and /m.css instead of the desktop values.
		PortalConfig config = load("start", "mobile");
		assertEquals(1, config.getConfigTid());
		assertEquals("Start", config.getConfigCaption());
		assertEquals("studiengang", config.getEntryParamName());
		assertEquals("mobile", config.getLayoutUniquename());
		assertEquals("fluid", config.getGridType());
		assertEquals("1", config.getFixedGridColumnCount());
		assertEquals("/m.css", config.getCssUrl());
	}

	@Test
	void configurationNameWithQuoteIsFound() throws Exception {
		PortalConfig config = load("O'Brien", "desktop");
		assertEquals(2, config.getConfigTid());
		assertEquals("desktop", config.getLayoutUniquename());
	}

	@Test
	void activeElementsInOrder() throws Exception {
		List<String> names = new ArrayList<>();
		for (PortalElement elem : load("start", "desktop").getElementList())
			names.add(elem.getElementUniquename());
		// "leer" has a null sortnr and comes last.
		assertEquals(List.of("news", "tabs", "static", "chart", "leer"), names);
	}

	@Test
	void elementDefaultsFlagsAndChartColumns() throws Exception {
		List<PortalElement> elements = load("start", "desktop").getElementList();
		PortalElement news = elements.get(0);
		assertEquals(300, news.getMinWidth());
		assertEquals(400, news.getHeight());
		assertTrue(news.isFoldable());
		assertFalse(news.isMaximizable());
		// Index 3 is the chart element in the ordered list. Its chart width and class come from
		// the joined viz_chart row c1.
		PortalElement chart = elements.get(3);
		assertEquals("c1", chart.getContentChartUniquename());
		assertEquals("600", chart.getChartWidth());
		assertEquals("bar", chart.getChartClassName());
		PortalElement leer = elements.get(4);
		assertEquals(100, leer.getMinWidth());
		assertEquals(80, leer.getHeight());
		assertEquals(0, leer.getSortnr());
		assertNull(leer.getChartWidth());
	}

	@Test
	void activeTabsOfThisConfigurationInOrder() throws Exception {
		List<PortalTab> tabs = load("start", "desktop").getTabList();
		List<String> captions = new ArrayList<>();
		for (PortalTab tab : tabs)
			captions.add(tab.getCaption());
		// The expected order follows sortnr 1, 2, then null. "Alt" and "Fremd" are missing because
		// they are inactive or belong to the other configuration.
		assertEquals(List.of("Uebersicht", "Details", "Zuletzt"), captions);
		assertEquals("/b.jsp", tabs.get(1).getTargetUrl());
		assertEquals("main", tabs.get(1).getTargetWindow());
		// sortnr null ergibt 1
		assertEquals(1, tabs.get(2).getSortnr());
	}

	@Test
	void toHtmlForEachType() throws Exception {
		PortalConfig config = load("start", "desktop");
		List<PortalElement> elements = config.getElementList();
		String[] html = new String[elements.size()];
		for (int i=0;i<html.length;i++)
			html[i] = elements.get(i).toHtml(config.getTabList(), config.getEntryParamName(), "Wirtschaft & Recht", i);
		// The entry value is form-encoded (space becomes +, & becomes %26) and joined with &
		// because src_url already has a query. The height 400 comes from the link row.
		assertTrue(html[0].startsWith("<iframe src='/news.jsp?rubrik=1&studiengang=Wirtschaft+%26+Recht' width='100%' height='400' name='news'>"), html[0]);
		// ein zweiter Aufruf haengt den Parameter nicht noch einmal an
		assertEquals(html[0], elements.get(0).toHtml(config.getTabList(), config.getEntryParamName(), "Wirtschaft & Recht", 0));
		// The tab at list index 0 gets the is-active class and the others get an empty class.
		assertTrue(html[1].contains("<li id='1' class='is-active'"), html[1]);
		assertTrue(html[1].contains("<li id='2' class=''"), html[1]);
		assertTrue(html[1].contains("toggleTabs(2,\"/b.jsp?studiengang=Wirtschaft+%26+Recht\",\"main\")"), html[1]);
		// A null target_window appears as the literal string "null" inside the quotes.
		assertTrue(html[1].contains("toggleTabs(1,\"/z.jsp?alle=1&studiengang=Wirtschaft+%26+Recht\",\"null\")"), html[1]);
		// In the hidden field the value is HTML-escaped rather than URL-encoded.
		assertTrue(html[1].contains("name='entryValue' value='Wirtschaft &amp; Recht'"), html[1]);
		assertEquals("<b>Hallo</b>", html[2]);
		assertEquals("<div class=\"chart-card\"><h3>Bewerber</h3><div id=\"chartDiv3\" class=\"bar\"></div></div>", html[3]);
		// "leer" has type MASKE (3) and no chart, and its HTML is empty.
		assertEquals("", html[4]);
	}

	@Test
	void tabsWithoutEntryValueKeepStoredUrl() throws Exception {
		PortalConfig config = load("start", "desktop");
		// A null entry value leaves each stored target URL exactly as stored.
		String html = config.getElementList().get(1).toHtml(config.getTabList(), config.getEntryParamName(), null, 1);
		assertTrue(html.contains("toggleTabs(2,\"/b.jsp\",\"main\")"), html);
	}

}
