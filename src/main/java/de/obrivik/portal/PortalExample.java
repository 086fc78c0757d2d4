/*
 * Beispiel eines Aufrufers: baut die drei Abfragen von PortalConfig, fuehrt sie ueber JDBC aus,
 * uebergibt jedes ResultSet an seinen Leser und gibt die Konfiguration und das HTML der Elemente aus.
 * Argumente: JDBC-URL (mit user und password), Konfiguration, Layout, optional der Einstiegswert.
 */
package de.obrivik.portal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class PortalExample {

	public static void main(String[] args) throws SQLException {
		PortalConfig config = new PortalConfig(args[1]);
		config.setPortalConfigSql(args[2]);
		String entryValue = args.length > 3 ? args[3] : null;
		try (Connection con = DriverManager.getConnection(args[0]); Statement stmt = con.createStatement()) {
			try (ResultSet rs = stmt.executeQuery(config.getPortalConfigSql())) {
				config.setPortalConfigAttributesFromSQL(rs);
			}
			try (ResultSet rs = stmt.executeQuery(config.getPortalElementsSql())) {
				config.setPortalConfigElementsFromSQL(rs);
			}
			try (ResultSet rs = stmt.executeQuery(config.getPortalTabsSql())) {
				config.setPortalConfigTabsFromSQL(rs);
			}
		}
		System.out.println(String.join(" | ", String.valueOf(config.getConfigTid()), config.getConfigCaption(),
				config.getEntryParamName(), config.getLayoutUniquename(), config.getGridType(),
				config.getFixedGridColumnCount(), config.getCssUrl(), config.getJsUrl(), config.getOnloadHandler()));
		List<PortalElement> elements = config.getElementList();
		for (int i=0;i<elements.size();i++)
			System.out.println(elements.get(i).toHtml(config.getTabList(), config.getEntryParamName(), entryValue, i));
	}

} // class PortalExample
