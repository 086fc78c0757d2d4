-- Tabellen, die PortalConfig liest: nur die Spalten, die seine drei Abfragen nennen.
create table portal_config (tid integer, uniquename text, caption text, id_param_name text);
create table portal_layout (tid integer, uniquename text, grid_type text, fixed_grid_column_count text,
	css_url text, js_url text, onload_handler text);
create table portal_config2layout (portal_config_id integer, portal_layout_id integer);
create table portal_element_type (tid integer, uniquename text);
create table portal_element_role (tid integer, uniquename text);
create table portal_element (tid integer, element_type_id integer, uniquename text, caption text,
	content_static text, src_url text, content_maskeninfo_id integer, content_chart_uniquename text,
	content_rpta_column_layout_uniquename text, active integer);
create table portal_config2element (tid integer, portal_config_id integer, portal_element_id integer,
	element_role_id integer, min_width integer, height integer, sortnr integer, is_foldable integer,
	is_maximizable integer, active integer);
create table viz_chart (uniquename text, chart_width text, chart_height text, chart_miniature_width text,
	chart_miniature_height text, chart_card_class text, chart_container_class text, chart_container_id integer,
	chart_class_name text, chart_element_id integer, chart_title_position text, js_handler text);
create table portal_config_tab (portal_config_id integer, caption text, print_maskeninfo_id integer,
	booklet_stylesheet text, sortnr integer, tab_id integer, target_url text, target_window text,
	target_div text, active integer);
