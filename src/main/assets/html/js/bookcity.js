/*
 * Shared by the book city pages: where the JSON API is, how to ask it for data and how a book
 * is shown. The JSON API base comes from ?server= in the page's URL, else from the app's
 * "bookcity" object, else it is empty (paths are then asked of the page's own host). The app's
 * object may also give the text of an error code (getErrorMessage).
 */
var BookCity = {

	param: function (name) {
		var m = new RegExp('[?&]' + name + '=([^&#]*)').exec(location.search);
		return m ? decodeURIComponent(m[1]) : null;
	},

	server: function () {
		var server = BookCity.param('server');
		if (server !== null) {
			return server;
		}
		if (window.bookcity && window.bookcity.getServer) {
			return window.bookcity.getServer();
		}
		return '';
	},

	/* GET path (absolute when it starts with http) with params; done(data) gets the answer, or
	   null when there is none. A JSON API error is an answer with an errorCode other than "0". */
	get: function (path, params, done) {
		var url = /^https?:/.test(path) ? path : BookCity.server() + path;
		var query = [];
		for (var k in params) {
			if (params[k] !== null && params[k] !== undefined) {
				query.push(encodeURIComponent(k) + '=' + encodeURIComponent(params[k]));
			}
		}
		if (query.length) {
			url += (url.indexOf('?') < 0 ? '?' : '&') + query.join('&');
		}
		var xhr = new XMLHttpRequest();
		xhr.open('GET', url, true);
		xhr.timeout = 30000;
		xhr.onreadystatechange = function () {
			if (xhr.readyState !== 4) {
				return;
			}
			var data = null;
			try {
				data = JSON.parse(xhr.responseText);
			} catch (e) {
				data = null;
			}
			if (xhr.status !== 200) {
				data = data || {};
				if (!data.errorCode || data.errorCode === '0') {
					data.errorCode = xhr.status ? String(xhr.status) : '-1';
				}
			}
			done(data);
		};
		xhr.send(null);
	},

	/* "0" for an answer without error, else its error code, "-1" for no answer. */
	status: function (data) {
		if (!data) {
			return '-1';
		}
		return data.errorCode && data.errorCode !== '0' ? String(data.errorCode) : '0';
	},

	/* Tells the app the page has shown its data or failed to; where the app does not take it, a
	   failure shows its error and a retry link. */
	finish: function (data, retry) {
		var status = BookCity.status(data);
		if (window.bookcity && window.bookcity.onLoadFinish) {
			window.bookcity.onLoadFinish(status);
		} else if (status !== '0') {
			var text = window.bookcity && window.bookcity.getErrorMessage ? window.bookcity.getErrorMessage(status) : '加载失败';
			BookCity.show('<p class="tip">' + BookCity.esc(text) + '，<a href="javascript:' + retry + '()">点击重试</a></p>');
		}
		return status === '0';
	},

	esc: function (s) {
		return String(s === null || s === undefined ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;')
			.replace(/>/g, '&gt;').replace(/"/g, '&quot;');
	},

	show: function (html) {
		document.getElementById('content').innerHTML = html;
	},

	/* A book: cover, title and author, linking to its detail screen; extra is more html. */
	book: function (b, extra) {
		return '<a class="book" href="leyue://bookinfo/' + encodeURIComponent(b.bookId) + '">'
			+ '<img src="' + BookCity.esc(b.coverPath) + '" alt="">'
			+ '<span class="name">' + BookCity.esc(b.bookName) + '</span>'
			+ '<span class="author">' + BookCity.esc(b.author) + '</span>'
			+ (extra || '') + '</a>';
	},

	books: function (list) {
		var html = '';
		for (var i = 0; list && i < list.length; i++) {
			html += BookCity.book(list[i]);
		}
		return html || '<p class="tip">暂无书籍</p>';
	},

	/* The ?url= of a subject page: all of the query after "url=", which may hold its own "&". */
	url: function () {
		var m = /[?&]url=(.*)$/.exec(location.search);
		return m ? decodeURIComponent(m[1]) : '';
	},

	/* Another subject page, with ?url= last and #name, keeping ?server= of this one. */
	page: function (path, url, name) {
		var server = BookCity.param('server');
		return path + '?' + (server !== null ? 'server=' + encodeURIComponent(server) + '&' : '')
			+ 'url=' + encodeURIComponent(url) + '#' + encodeURIComponent(name || '');
	},

	/* Gets the page's data anew: through the app when there is one, else by calling fn. */
	refresh: function (fn) {
		if (window.bookcity && window.bookcity.refresh) {
			window.bookcity.refresh();
		} else {
			fn();
		}
	},

	/* Runs fn on load when no app will call it (the app calls it once the page is loaded). */
	autoload: function (fn) {
		if (!window.bookcity) {
			window.onload = fn;
		}
	}
};
