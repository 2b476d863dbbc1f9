/*
 * The client-side functions the console's components call (006_base DojoBindableDataView,
 * DojoSuggestionList and TNTFeedbackPanel; 022 DataViewPanel, ReportFilterLinkGenerator), and
 * the dojo.addOnLoad their scripts are wrapped in. Plain DOM, no library.
 */
var dojo = window.dojo || {
	addOnLoad: function (f) {
		if (document.readyState === 'complete') { f(); } else { window.addEventListener('load', f); }
	}
};

var tnt = {
	noLoadingMsg: false,
	noWicketAjaxConnect: false,

	/* Fills the table (element id = the data view's id) with one row per object: a cell per header
	   cell that carries a "field" attribute, in their order. Values may hold links (HTML). */
	updateTableData: function (id, rows) {
		var table = document.getElementById(id);
		if (!table) { return; }
		var fields = [];
		var heads = table.querySelectorAll('[field]');
		for (var i = 0; i < heads.length; i++) { fields.push(heads[i].getAttribute('field')); }
		var body = table.querySelector('tbody.tntData');
		if (!body) {
			body = document.createElement('tbody');
			body.className = 'tntData';
			table.appendChild(body);
		}
		var html = '';
		for (var r = 0; r < rows.length; r++) {
			html += '<tr>';
			for (var f = 0; f < fields.length; f++) {
				var value = rows[r][fields[f]];
				html += '<td>' + (value === undefined || value === null ? '' : value) + '</td>';
			}
			html += '</tr>';
		}
		body.innerHTML = html;
	},

	tableLoadingById: function (id) {
		if (!tnt.noLoadingMsg) { tnt.updateTableData(id, []); }
		tnt.noLoadingMsg = false;
	},

	/* Shows the chosen value of a suggestion list: state = {label, value}. */
	updateSelect: function (id, state) {
		var el = document.getElementById(id);
		if (!el) { return; }
		if (el.tagName === 'SELECT') {
			var option = document.createElement('option');
			option.value = state.value;
			option.text = state.label;
			option.selected = true;
			el.appendChild(option);
		} else {
			el.value = state.label;
		}
	},

	feedback: {
		show: function (cls, message) {
			var panel = document.querySelector('.feedbackPanel');
			if (panel) { panel.innerHTML = message ? '<li class="' + cls + '">' + message + '</li>' : ''; }
		},
		setOk: function (message) { tnt.feedback.show('feedbackPanelINFO', message); },
		setError: function (message) { tnt.feedback.show('feedbackPanelERROR', message); },
		clear: function () { tnt.feedback.show('', null); }
	},

	/* A chart's link: the report's URL (Base64, ReportFilterLinkGenerator) and its filter. */
	filter: {
		gotoUrl: function (url, filter) { window.location.href = atob(url) + (filter || ''); }
	}
};

/* Lists whose rows are chosen (the policy pages): a header cell with a "checkbox" attribute shows
   its field as a check box of that name (the rows' ids, posted with the form), ticked for a row the
   data marks "selected". */
(function () {
	var fill = tnt.updateTableData;
	tnt.updateTableData = function (id, rows) {
		fill(id, rows);
		var table = document.getElementById(id);
		if (!table) { return; }
		var heads = table.querySelectorAll('[field]');
		var trs = table.querySelectorAll('tbody.tntData tr');
		for (var i = 0; i < heads.length; i++) {
			var name = heads[i].getAttribute('checkbox');
			for (var r = 0; name && r < trs.length; r++) {
				var box = document.createElement('input');
				box.type = 'checkbox';
				box.name = name;
				box.value = trs[r].cells[i].textContent;
				box.checked = rows[r].selected === 'true';
				trs[r].cells[i].innerHTML = '';
				trs[r].cells[i].appendChild(box);
			}
		}
	};
})();

/* Suggestion lists in a text field (the policy rules' source, destination and application): the
   field holds the chosen object's id, which the list reads back, and shows its name as its title. */
(function () {
	var show = tnt.updateSelect;
	tnt.updateSelect = function (id, state) {
		show(id, state);
		var el = document.getElementById(id);
		if (el && el.tagName === 'INPUT') {
			el.value = state.value;
			el.title = state.label;
		}
	};
})();
