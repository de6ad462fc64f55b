# -*- coding: utf-8 -*-
"""
Stand-in for the app's back end (服务端替身).

The app talks to one back end under several host names (stubs/hosts maps them all to 127.0.0.1).
This one process answers all of them: http on 127.0.0.1:80 for every host, https on
127.0.0.1:443 (same handler) for the https hosts (api.example, app.example).
Python 3, standard library only. Started by Maven (exec-maven-plugin, async); if port 80 is
already taken (another instance serves), it prints one line and exits 0.

- Store: seeded from data.json and data_<area>.json at start ({today-N} -> dates), kept in memory;
  writes change it.
- Sessions: login hands out a WEBSID; a request that carries a WEBSID (form field, query param or
  Cookie "WEBSID=...") that is unknown or expired gets the HTML login page instead of JSON: the
  app treats a body that is not JSON as "session lost" (OKhttpManager.isJson / MalformedJson ->
  UserUtils.AgainLogin). Requests without a WEBSID run as the shared anonymous session.
- Routes: one module per app area, routes_*.py beside this file, found and imported at start;
  each registers its paths with @route(...). Paths ignore the host (unless a route names one)
  and duplicate slashes ("lwbuilding//l/...") are collapsed. Unknown paths: 404 with JSON.
- Files: served from files/; uploads (multipart) are kept under files/uploads/ (git-ignored).
- SMS: no SMS can be sent; send_sms() prints each message in the log and appends it to
  sms-outbox.txt beside this file (git-ignored, emptied at start), which tests read.

Certificate and truststore (kept beside this file; made once with):
  openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 7300 -keyout key.pem -out cert.pem \
      -subj "/CN=api.example" -addext "subjectAltName=DNS:api.example,DNS:app.example,DNS:localhost"
  keytool -importcert -noprompt -alias assistant-stub -file cert.pem -keystore truststore.jks \
      -storetype JKS -storepass changeit
Placeholder ad images (files/ad/...):  python3 -c "import routes_main; routes_main.make_ad_images()"
"""
import datetime
import errno
import glob
import importlib
import json
import mimetypes
import os
import re
import secrets
import ssl
import sys
import threading
import time
import traceback
import uuid
from email import policy
from email.parser import BytesParser
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

if __name__ == '__main__':
    # route modules do "from server import ..."; let them see this running module, not a 2nd copy
    sys.modules.setdefault('server', sys.modules['__main__'])

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, 'files')
UPLOADS = os.path.join(FILES, 'uploads')
SMS_OUTBOX = os.path.join(HERE, 'sms-outbox.txt')
HTTP_PORT, HTTPS_PORT = 80, 443
SESSION_IDLE = 30 * 60          # 会话空闲 30 分钟失效（App 在 25 分钟时静默重新登录）

LOCK = threading.RLock()        # 写 STORE / SESSIONS 时加锁
STORE = {}
SESSIONS = {}
ANONYMOUS = {'sid': None, 'userId': None, 'officeId': ''}   # 不带 WEBSID 的请求共用


# ---------------------------------------------------------------- store

def today(offset=0):
    return (datetime.date.today() + datetime.timedelta(days=offset)).isoformat()


def now():
    return datetime.datetime.now().strftime('%Y-%m-%d %H:%M:%S')


def load_store():
    """data.json, then each data_<area>.json beside it (one per app area); their tables are merged."""
    STORE.clear()
    for path in [os.path.join(HERE, 'data.json')] + sorted(glob.glob(os.path.join(HERE, 'data_*.json'))):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        text = re.sub(r'\{today([+-]\d+)?\}', lambda m: today(int(m.group(1) or 0)), text)
        data = json.loads(text)
        data.pop('_comment', None)
        for tbl, rows in data.items():
            if isinstance(rows, list):
                STORE.setdefault(tbl, []).extend(rows)
            else:
                STORE[tbl] = rows


def table(tbl):
    """The list of records called tbl (created empty when missing)."""
    with LOCK:
        return STORE.setdefault(tbl, [])


def find(tbl, **kv):
    """The first record of tbl whose fields equal kv (compared as strings), or None."""
    for r in table(tbl):
        if all(str(r.get(k)) == str(v) for k, v in kv.items()):
            return r
    return None


def new_id(tbl, prefix):
    with LOCK:
        n = len(table(tbl)) + 1
        while find(tbl, id='%s%d' % (prefix, n)):
            n += 1
        return '%s%d' % (prefix, n)


# ---------------------------------------------------------------- sessions

def new_session(user, **extra):
    sid = secrets.token_hex(16)
    with LOCK:
        SESSIONS[sid] = dict(extra, sid=sid, userId=user['id'], officeId=user.get('officeId', ''),
                             seen=time.time())
    return sid


def get_session(sid):
    with LOCK:
        s = SESSIONS.get(sid)
        if s and time.time() - s['seen'] > SESSION_IDLE:
            del SESSIONS[sid]
            s = None
        if s:
            s['seen'] = time.time()
        return s


# ---------------------------------------------------------------- SMS (no gateway: log + outbox file)

def send_sms(phone, text):
    line = '%s %s %s' % (now(), phone, text)
    print('SMS ' + line, flush=True)
    with LOCK, open(SMS_OUTBOX, 'a', encoding='utf-8') as f:
        f.write(line + '\n')


# ---------------------------------------------------------------- replies

class Reply:
    def __init__(self, status=200, body=b'', ctype='application/json;charset=UTF-8', headers=None):
        self.status, self.body, self.ctype, self.headers = status, body, ctype, headers or []


def json_reply(obj, status=200, headers=None):
    return Reply(status, json.dumps(obj, ensure_ascii=False).encode('utf-8'), headers=headers)


def html_reply(text, status=200):
    return Reply(status, text.encode('utf-8'), 'text/html;charset=UTF-8')


def not_found(message='not found', **extra):
    return json_reply(dict(extra, code='404', success=False, message=message), 404)


def login_page():
    """What an unknown or expired session gets: the login page, not JSON."""
    return html_reply('<!DOCTYPE html><html><head><meta charset="utf-8"><title>登录</title></head>'
                      '<body><form action="/lwbuilding/login" method="post">登录已超时，请重新登录'
                      '<input name="accout"><input name="passwd" type="password"></form></body></html>')


def file_reply(rel):
    """A file under files/ (rel may use / or \\); 404 when missing or outside files/."""
    rel = (rel or '').replace('\\', '/').lstrip('/')
    path = os.path.realpath(os.path.join(FILES, rel))
    if not rel or not path.startswith(os.path.realpath(FILES) + os.sep) or not os.path.isfile(path):
        return not_found('文件不存在', path=rel)
    with open(path, 'rb') as f:
        body = f.read()
    return Reply(200, body, mimetypes.guess_type(path)[0] or 'application/octet-stream')


# ---------------------------------------------------------------- routing

ROUTES = {}     # (host or None, path) -> (handler, auth)
PREFIXES = []   # (path prefix, handler, auth)


def norm_path(p):
    p = unquote(p or '').strip()
    return re.sub(r'/+', '/', p).strip('/')


def route(*paths, auth='check', host=None, prefix=False):
    """Register a handler for paths (leading/duplicate slashes don't matter).
    auth: 'open'    never looks at the session (login, register, captcha);
          'check'   a WEBSID that is carried must be valid, none = anonymous session;
          'require' a valid WEBSID must be carried.
    host: only for that host (when two hosts give one path different meanings).
    prefix: the path is a prefix (handler gets req.rest = what follows it)."""
    def deco(fn):
        for p in paths:
            if prefix:
                PREFIXES.append((norm_path(p) + '/', fn, auth))
            else:
                ROUTES[(host, norm_path(p))] = (fn, auth)
        return fn
    return deco


def lookup(host, path):
    hit = ROUTES.get((host, path)) or ROUTES.get((None, path))
    if hit:
        return hit[0], hit[1], ''
    for pre, fn, auth in sorted(PREFIXES, key=lambda x: -len(x[0])):
        if path.startswith(pre):
            return fn, auth, path[len(pre):]
    return None, None, None


@route('files', prefix=True, auth='open')
def static_file(req):
    return file_reply(req.rest)


# ---------------------------------------------------------------- request

class Request:
    """method, host, path; query/form (first value of each field), files (multipart uploads),
    cookies, websid, session (dict), user (store record or None)."""

    def __init__(self, handler):
        self.method = handler.command
        self.host = (handler.headers.get('Host') or '').split(':')[0].lower()
        url = urlsplit(handler.path)
        self.path = norm_path(url.path)
        self.query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        self.headers = handler.headers
        self.form, self.files = {}, {}
        self.body = self._read_body(handler)
        self.cookies = {}
        if handler.headers.get('Cookie'):
            c = SimpleCookie()
            try:
                c.load(handler.headers.get('Cookie'))
            except Exception:
                pass
            self.cookies = {k: m.value for k, m in c.items()}
        self.websid = self.query.get('WEBSID') or self.cookies.get('WEBSID') or ''
        self.session, self.user, self.rest = ANONYMOUS, None, ''

    def parse(self):
        """Reads the form (urlencoded, multipart with uploads kept, or JSON); done once routed."""
        self._parse_body()
        self.websid = self.form.get('WEBSID') or self.websid

    def get(self, name, default=None):
        """A field from the form, else from the query."""
        v = self.form.get(name)
        if v is None:
            v = self.query.get(name)
        return default if v is None else v

    def _read_body(self, h):
        if 'chunked' in (h.headers.get('Transfer-Encoding') or '').lower():
            out = b''
            while True:
                size = int(h.rfile.readline().split(b';')[0].strip() or b'0', 16)
                if size == 0:
                    while h.rfile.readline().strip():
                        pass
                    return out
                out += h.rfile.read(size)
                h.rfile.readline()
        n = int(h.headers.get('Content-Length') or 0)
        return h.rfile.read(n) if n > 0 else b''

    def _parse_body(self):
        ctype = self.headers.get('Content-Type') or ''
        if not self.body:
            return
        if ctype.startswith('application/x-www-form-urlencoded'):
            qs = parse_qs(self.body.decode('utf-8', 'replace'), keep_blank_values=True)
            self.form = {k: v[0] for k, v in qs.items()}
        elif ctype.startswith('multipart/form-data'):
            msg = BytesParser(policy=policy.HTTP).parsebytes(
                b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + self.body)
            for part in msg.iter_parts():
                name = part.get_param('name', header='content-disposition')
                data = part.get_payload(decode=True) or b''
                fname = part.get_filename()
                if fname is None:
                    self.form.setdefault(name, data.decode('utf-8', 'replace'))
                else:
                    self.files.setdefault(name, []).append(save_upload(fname, data))
        elif ctype.startswith('application/json'):
            try:
                obj = json.loads(self.body.decode('utf-8'))
                if isinstance(obj, dict):
                    self.form = {k: v if isinstance(v, str) else json.dumps(v, ensure_ascii=False)
                                 for k, v in obj.items()}
            except ValueError:
                pass


def save_upload(fname, data):
    """Keep an uploaded file under files/uploads/<day>/; returns {name, path (under files/), size}."""
    safe = re.sub(r'[^\w.\-]', '_', os.path.basename(fname.replace('\\', '/'))) or 'file'
    day = datetime.date.today().strftime('%Y%m%d')
    os.makedirs(os.path.join(UPLOADS, day), exist_ok=True)
    rel = 'uploads/%s/%s_%s' % (day, uuid.uuid4().hex[:8], safe)
    with open(os.path.join(FILES, rel), 'wb') as f:
        f.write(data)
    return {'name': fname, 'path': rel, 'size': len(data)}


# ---------------------------------------------------------------- handler

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'AssistantStub/1.0'

    def handle_any(self):
        try:
            req = Request(self)
        except Exception as e:
            return self.send(None, json_reply({'code': '400', 'message': 'bad request: %s' % e}, 400))
        try:
            reply = self.dispatch(req)
        except Exception:
            traceback.print_exc()
            reply = json_reply({'code': '500', 'success': False, 'message': '服务器内部错误'}, 500)
        self.send(req, reply)

    def dispatch(self, req):
        fn, auth, rest = lookup(req.host, req.path)
        if fn is None:
            return not_found('接口不存在: /' + req.path, path='/' + req.path)
        req.rest = rest
        req.parse()
        if req.websid:
            s = get_session(req.websid)
            if s is not None:
                req.session, req.user = s, find('users', id=s['userId'])
            elif auth != 'open':
                return login_page()
        elif auth == 'require':
            return login_page()
        reply = fn(req)
        if isinstance(reply, (dict, list)):
            reply = json_reply(reply)
        return reply

    def send(self, req, reply):
        self.send_response(reply.status)
        self.send_header('Content-Type', reply.ctype)
        self.send_header('Content-Length', str(len(reply.body)))
        for k, v in reply.headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(reply.body)
        host = req.host if req else '-'
        print('%s %s /%s %d' % (self.command, host, req.path if req else self.path, reply.status), flush=True)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = do_PATCH = handle_any

    def log_message(self, fmt, *args):     # one line per request is printed by send()
        pass


# ---------------------------------------------------------------- start

class HTTPSServer(ThreadingHTTPServer):
    """The same handler behind TLS; the handshake runs in the request's own thread."""
    ctx = None

    def finish_request(self, request, client_address):
        try:
            conn = HTTPSServer.ctx.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            print('TLS handshake failed from %s: %s' % (client_address[0], e), flush=True)
            return
        try:
            super().finish_request(conn, client_address)
        finally:
            conn.close()


def load_routes():
    for path in sorted(glob.glob(os.path.join(HERE, 'routes_*.py'))):
        importlib.import_module(os.path.splitext(os.path.basename(path))[0])


def main():
    if HERE not in sys.path:
        sys.path.insert(0, HERE)
    addr = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.1'   # a loopback address (stubs/hosts points there)
    try:
        httpd = ThreadingHTTPServer((addr, HTTP_PORT), Handler)
    except OSError as e:
        if e.errno == errno.EADDRINUSE:
            print('server replacement: port %d already in use, the running instance serves' % HTTP_PORT, flush=True)
            sys.exit(0)
        raise
    load_store()
    load_routes()
    open(SMS_OUTBOX, 'w').close()
    try:
        HTTPSServer.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        HTTPSServer.ctx.load_cert_chain(os.path.join(HERE, 'cert.pem'), os.path.join(HERE, 'key.pem'))
        httpsd = HTTPSServer((addr, HTTPS_PORT), Handler)
        threading.Thread(target=httpsd.serve_forever, daemon=True).start()
    except (OSError, ssl.SSLError) as e:
        print('server replacement: no https on %d (%s)' % (HTTPS_PORT, e), flush=True)
    print('server replacement: http %s:%d, https :%d, %d routes, pid %d'
          % (addr, HTTP_PORT, HTTPS_PORT, len(ROUTES) + len(PREFIXES), os.getpid()), flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
