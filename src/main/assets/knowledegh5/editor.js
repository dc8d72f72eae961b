/*
 * The editor of articles.html, libArticles.html and discuss.html: a title and a body, with
 * pictures and videos uploaded through the app. The page that loads this file sets window.EDITOR:
 *   moduleType  what the app opens after publishing: "articles", "library" or "community_discuss"
 *   ownerKey    the query parameter naming the library or community ("libId", "communityId"), or ""
 *   idKey       the query parameter naming the item being edited ("articleId", "resourceId", "discussId")
 *   listPath(owner)  the server list that holds the items (method "GET", or "POST" with listBody)
 *   savePath    the server path the new or changed item is posted to, plus "/create" or "/update"
 *   idPrefix    the start of the id a new item is given
 *
 * The app (EditAc) answers: uploadFile (picks and uploads a file), openDialog ({isNeed: 1} asks
 * whether to save, and runs the publish callback on "yes"), closeNativeCurrentPage and
 * openNativePublishSuccess. It calls the onPushPressChange callback to publish and the
 * onBackPressChange callback when the user leaves while editing an existing item.
 */
(function () {
    var config = window.EDITOR;
    var args = Klt.query();
    var owner = config.ownerKey ? (args[config.ownerKey] || '') : '';
    var editId = args[config.idKey] || '';
    var user = {userId: '', userName: ''};
    var original = null;
    var saved = {title: '', content: ''};
    var busy = false;

    var titleInput = document.getElementById('title');
    var body = document.getElementById('body');
    var message = document.getElementById('message');
    var publishButton = document.getElementById('publish');

    function current() {
        return {title: titleInput.value.trim(), content: Klt.cleanHtml(body.innerHTML)};
    }

    function changed() {
        var now = current();
        return now.title !== saved.title || now.content !== saved.content;
    }

    function loadUser() {
        Klt.call('getUserInfo', {}, function (ok, data) {
            if (ok && data) {
                user.userId = data.userId || '';
                user.userName = data.userName || '';
            }
        });
    }

    /* Editing: the item is read from its list and put in the fields. */
    function loadItem() {
        var list = config.listPath(owner);
        Klt.request(list.method, list.path, list.body || null, function (ok, reply) {
            var found = ok ? Klt.listOf(reply).filter(function (one) {
                return String(one.id) === editId;
            }) : [];
            if (found.length === 0) {
                message.textContent = 'This item could not be loaded.';
                publishButton.disabled = true;
                return;
            }
            original = found[0];
            titleInput.value = original.title || '';
            body.innerHTML = Klt.cleanHtml(original.content || original.summary || '');
            saved = current();
        });
    }

    function publish() {
        if (busy) {
            return;
        }
        var now = current();
        message.textContent = '';
        if (now.title === '') {
            message.textContent = 'Please enter a title.';
            return;
        }
        if (Klt.textOf(now.content) === '' && Klt.firstImage(now.content) === '' && now.content.indexOf('<video') < 0) {
            message.textContent = 'Please write something.';
            return;
        }
        var item = {};
        if (original) {
            for (var key in original) {
                item[key] = original[key];
            }
        } else {
            item.id = config.idPrefix + Date.now();
            item.author = user.userName;
            item.authorId = user.userId;
            item.createdBy = user.userId;
            item.createdTime = Klt.now();
            item.viewCount = 0;
            item.commentCount = 0;
            item.likeCount = 0;
        }
        if (config.ownerKey) {
            item[config.ownerKey] = owner;
        }
        item.title = now.title;
        item.content = now.content;
        item.summary = Klt.textOf(now.content).substring(0, 100);
        item.coverUrl = Klt.firstImage(now.content) || item.coverUrl || '';
        item.updatedTime = Klt.now();

        busy = true;
        publishButton.disabled = true;
        Klt.request('POST', config.savePath + (original ? '/update' : '/create'), item, function (ok, reply) {
            busy = false;
            publishButton.disabled = false;
            if (!ok) {
                message.textContent = 'Publishing failed. Please try again.';
                return;
            }
            saved = now;
            var id = reply && reply.data && typeof reply.data.id === 'string' ? reply.data.id : item.id;
            Klt.call('openNativePublishSuccess', {moduleType: config.moduleType, communityId: owner, id: id}, function () {
                Klt.call('closeNativeCurrentPage', {});
            });
        });
    }

    /* Leaving: unsaved changes make the app ask whether to save them. */
    function leave() {
        Klt.call('openDialog', {isNeed: changed() ? 1 : 0});
    }

    function upload(fileType) {
        Klt.call('uploadFile', {fileType: fileType}, function (ok, data) {
            if (!ok) {
                message.textContent = 'The upload failed.';
                return;
            }
            var url = typeof data === 'string' ? data : (data && data.originUrl) || '';
            if (!/^https?:\/\//i.test(url)) {
                return;
            }
            var media = document.createElement(fileType === 'video' ? 'video' : 'img');
            media.setAttribute('src', url);
            if (fileType === 'video') {
                media.setAttribute('controls', '');
            }
            var line = document.createElement('p');
            line.appendChild(media);
            body.appendChild(line);
        });
    }

    publishButton.onclick = publish;
    document.getElementById('addImage').onclick = function () {
        upload('image');
    };
    var addVideo = document.getElementById('addVideo');
    if (addVideo) {
        addVideo.onclick = function () {
            upload('video');
        };
    }

    Klt.call('onPushPressChange', {}, publish, true);
    Klt.call('onBackPressChange', {}, leave, true);
    loadUser();
    if (editId !== '') {
        loadItem();
    }
})();
