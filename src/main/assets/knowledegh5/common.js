/*
 * Shared by the knowledge pages that the app loads from its assets.
 *
 * The app offers one bridge object, window.klt, with callBridge(method, paramsJson, callbackName,
 * callbackId). It answers by running callbackName({code, callbackId, data}) in the page; code 0
 * (or "0") is success. Requests to the server go through the bridge's "fetch" method with a path
 * relative to the server (for example "api/km/v1/articles"); the app adds its base URL and the
 * user's headers, and answers with the body text.
 */
var Klt = (function () {
    var handlers = {};
    var nextId = 1;

    /* The one callback the app calls back; callbackId picks the handler. */
    window.kltCallback = function (result) {
        if (!result) {
            return;
        }
        var entry = handlers[result.callbackId];
        if (!entry) {
            return;
        }
        if (!entry.keep) {
            delete handlers[result.callbackId];
        }
        var data = result.data;
        if (typeof data === 'string') {
            data = parseJson(data, data);
        }
        entry.fn(String(result.code) === '0', data, result);
    };

    function parseJson(text, fallback) {
        try {
            return JSON.parse(text);
        } catch (e) {
            return fallback;
        }
    }

    /*
     * Calls the app. fn(ok, data) gets the answer; keep leaves the handler registered, for
     * callbacks that the app may run more than once (lock status, back key, publish).
     */
    function call(method, params, fn, keep) {
        var id = 'cb' + (nextId++);
        if (fn) {
            handlers[id] = {fn: fn, keep: !!keep};
        }
        if (!window.klt || !window.klt.callBridge) {
            if (fn) {
                delete handlers[id];
                fn(false, null);
            }
            return;
        }
        window.klt.callBridge(method, JSON.stringify(params || {}), 'kltCallback', id);
    }

    /*
     * A server request through the app. path is relative to the server; body is an object sent
     * as JSON (POST and PUT). fn(ok, reply) gets the parsed reply; ok also needs the reply's own
     * code to be 200 (or 0) when it has one.
     */
    function request(method, path, body, fn) {
        var params = {url: path, method: method, params: body ? JSON.stringify(body) : '', headers: ''};
        call('fetch', params, function (ok, data) {
            if (typeof data === 'string') {
                data = parseJson(data, null);
            }
            var good = ok && data !== null && typeof data === 'object';
            if (good && data.code !== undefined && String(data.code) !== '200' && String(data.code) !== '0') {
                good = false;
            }
            fn(good, data);
        });
    }

    /* The list inside a server reply: data itself, data.data, or the first list under data. */
    function listOf(reply) {
        var data = reply ? reply.data : null;
        if (Array.isArray(data)) {
            return data;
        }
        if (data && typeof data === 'object') {
            if (Array.isArray(data.data)) {
                return data.data;
            }
            for (var key in data) {
                if (Array.isArray(data[key])) {
                    return data[key];
                }
            }
        }
        return [];
    }

    /* The page's query parameters. */
    function query() {
        var result = {};
        var text = window.location.search.replace(/^\?/, '');
        text.split('&').forEach(function (pair) {
            if (!pair) {
                return;
            }
            var cut = pair.indexOf('=');
            var key = cut < 0 ? pair : pair.substring(0, cut);
            var value = cut < 0 ? '' : pair.substring(cut + 1);
            result[decodeURIComponent(key)] = decodeURIComponent(value.replace(/\+/g, ' '));
        });
        return result;
    }

    function queryString(values) {
        var parts = [];
        for (var key in values) {
            parts.push(encodeURIComponent(key) + '=' + encodeURIComponent(values[key] == null ? '' : values[key]));
        }
        return parts.join('&');
    }

    /*
     * Rich text from the server or the editor, kept to plain formatting: a few tags, no
     * attributes but the web address of pictures and videos, no scripts or handlers.
     */
    var ALLOWED = {
        P: 1, BR: 1, B: 1, STRONG: 1, I: 1, EM: 1, U: 1, UL: 1, OL: 1, LI: 1,
        H1: 1, H2: 1, H3: 1, H4: 1, BLOCKQUOTE: 1, DIV: 1, SPAN: 1, IMG: 1, VIDEO: 1
    };

    function cleanHtml(html) {
        var parsed = new DOMParser().parseFromString('<body>' + (html || '') + '</body>', 'text/html');
        var box = document.createElement('div');
        copyClean(parsed.body, box);
        return box.innerHTML;
    }

    function copyClean(from, to) {
        for (var node = from.firstChild; node; node = node.nextSibling) {
            if (node.nodeType === 3) {
                to.appendChild(document.createTextNode(node.nodeValue));
            } else if (node.nodeType === 1 && ALLOWED[node.tagName]) {
                var el = document.createElement(node.tagName);
                if (node.tagName === 'IMG' || node.tagName === 'VIDEO') {
                    var src = node.getAttribute('src') || '';
                    if (/^https?:\/\//i.test(src)) {
                        el.setAttribute('src', src);
                    }
                    if (node.tagName === 'VIDEO') {
                        el.setAttribute('controls', '');
                    }
                }
                copyClean(node, el);
                to.appendChild(el);
            } else if (node.nodeType === 1 && node.tagName !== 'SCRIPT' && node.tagName !== 'STYLE') {
                copyClean(node, to);
            }
        }
    }

    /* The plain text of rich text, for summaries. */
    function textOf(html) {
        var parsed = new DOMParser().parseFromString('<body>' + (html || '') + '</body>', 'text/html');
        return (parsed.body.textContent || '').replace(/\s+/g, ' ').trim();
    }

    /* The first picture of rich text, for the cover. */
    function firstImage(html) {
        var parsed = new DOMParser().parseFromString('<body>' + (html || '') + '</body>', 'text/html');
        var img = parsed.body.querySelector('img[src]');
        return img ? img.getAttribute('src') : '';
    }

    function now() {
        var d = new Date();
        function two(n) {
            return (n < 10 ? '0' : '') + n;
        }
        return d.getFullYear() + '-' + two(d.getMonth() + 1) + '-' + two(d.getDate()) + ' '
            + two(d.getHours()) + ':' + two(d.getMinutes()) + ':' + two(d.getSeconds());
    }

    function text(el, value) {
        el.textContent = value == null ? '' : String(value);
        return el;
    }

    function make(tag, className, value) {
        var el = document.createElement(tag);
        if (className) {
            el.className = className;
        }
        if (value !== undefined) {
            text(el, value);
        }
        return el;
    }

    return {
        call: call,
        request: request,
        listOf: listOf,
        query: query,
        queryString: queryString,
        cleanHtml: cleanHtml,
        textOf: textOf,
        firstImage: firstImage,
        now: now,
        make: make
    };
})();
