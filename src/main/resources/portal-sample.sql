-- Beispieldaten fuer PortalExample: die Konfiguration studium mit den Layouts desktop und mobil,
-- je ein Element der Typen IFRAME, TAB, MASKE (mit Chart) und HTML, zwei Tabs.
-- Alle Werte gehen als Parameter an vorbereitete Anweisungen.
prepare config_ins(integer, text, text, text) as
	insert into portal_config (tid, uniquename, caption, id_param_name) values ($1, $2, $3, $4);
execute config_ins(1, 'studium', 'Studium', 'studiengang');

prepare layout_ins(integer, text, text, text, text, text, text) as
	insert into portal_layout (tid, uniquename, grid_type, fixed_grid_column_count, css_url, js_url, onload_handler)
	values ($1, $2, $3, $4, $5, $6, $7);
execute layout_ins(1, 'desktop', 'fixed', '3', '/css/portal.css', '/js/portal.js', 'initPortal()');
execute layout_ins(2, 'mobil', 'fluid', '1', '/css/mobil.css', '/js/portal.js', 'initMobil()');

prepare config2layout_ins(integer, integer) as
	insert into portal_config2layout (portal_config_id, portal_layout_id) values ($1, $2);
execute config2layout_ins(1, 1);
execute config2layout_ins(1, 2);

prepare type_ins(integer, text) as insert into portal_element_type (tid, uniquename) values ($1, $2);
execute type_ins(1, 'IFRAME');
execute type_ins(2, 'TAB');
execute type_ins(3, 'MASKE');
execute type_ins(4, 'HTML');

prepare role_ins(integer, text) as insert into portal_element_role (tid, uniquename) values ($1, $2);
execute role_ins(1, 'inhalt');

prepare element_ins(integer, integer, text, text, text, text, text) as
	insert into portal_element (tid, element_type_id, uniquename, caption, content_static, src_url,
		content_chart_uniquename, active)
	values ($1, $2, $3, $4, $5, $6, $7, 1);
execute element_ins(1, 2, 'reiter', 'Reiter', null, null, null);
execute element_ins(2, 1, 'news', 'Neuigkeiten', null, '/news.jsp', null);
execute element_ins(3, 3, 'bewerber', 'Bewerber', null, null, 'bewerber_chart');
execute element_ins(4, 4, 'hinweis', 'Hinweis', '<p>Willkommen im Portal.</p>', null, null);

prepare config2element_ins(integer, integer, integer, integer) as
	insert into portal_config2element (tid, portal_config_id, portal_element_id, element_role_id, height, sortnr,
		is_foldable, is_maximizable, active)
	values ($1, 1, $2, 1, $3, $4, 1, 0, 1);
execute config2element_ins(1, 1, null, 1);
execute config2element_ins(2, 2, 400, 2);
execute config2element_ins(3, 3, null, 3);
execute config2element_ins(4, 4, null, 4);

prepare chart_ins(text, text, text, text) as
	insert into viz_chart (uniquename, chart_width, chart_height, chart_class_name) values ($1, $2, $3, $4);
execute chart_ins('bewerber_chart', '600', '300', 'bar-chart');

prepare tab_ins(text, integer, integer, text, text) as
	insert into portal_config_tab (portal_config_id, caption, sortnr, tab_id, target_url, target_window, active)
	values (1, $1, $2, $3, $4, $5, 1);
execute tab_ins('Ueberblick', 1, 1, '/ueberblick.jsp', 'inhalt');
execute tab_ins('Details', 2, 2, '/details.jsp', 'inhalt');
