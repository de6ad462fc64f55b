# -*- coding: utf-8 -*-
"""
Mine tab, site gates, contacts and the session-event socket.

- Log out: lwbuilding/out (GET, WEBSID) ends the session.
- Update check: lwbuilding/l/app/latestVersion -> the newest of appVersions.
- Change password: zhgd/a/ (oldPassword, newPassword; the session's user; "200" changed).
- Gates: getSdoorList (the session's project), sdoorControl (imei, sdoorState 1 open / 2 close).
- Contacts: getDeparmentGroub (departments of the session's project, with head counts),
  getDepartmentUser (departmentId; code "200", phoneNum), searchUser (name; code "0", telPhone).
- Session events: a TCP listener on the http server's address, port MINA_PORT, speaking the
  frame of system/mina/mina (int body length, short event, UTF-8 body; one frame per write).
  The client sends EV_C_S_TEST with its token (a session id: the platform token): an empty token gets EV_TAPE_OUT "1002",
  an unknown one "1003", a valid one EV_OK. When the same user logs in on another device (a
  connection with another session of that user is bound), every other connection of that user gets
  EV_TAPE_OUT "1001" and is closed. Logging out closes the connections of that session quietly.
"""
import socket
import struct
import sys
import threading

from server import LOCK, SESSIONS, find, get_session, route, table

MINA_PORT = 9123
EV_OK, EV_C_S_TEST, EV_TAPE_OUT, EV_OA_NOTIFY = 0, 1, 3, 4
TAPE_OUT, EMPTY_TOKEN, FAIL_TOKEN = '1001', '1002', '1003'


def office(req):
    return req.session.get('officeId') or ''


# ---------------------------------------------------------------- log out, update, password

@route('lwbuilding/out', auth='open')
def logout(req):
    with LOCK:
        SESSIONS.pop(req.websid, None)
    with CONN_LOCK:
        quiet = [c for c, b in CONNS.items() if b['sid'] == req.websid]
    for c in quiet:
        drop(c)
    return {'code': '200', 'message': '已退出'}


@route('lwbuilding/l/app/latestVersion')
def latest_version(req):
    versions = table('appVersions')
    if not versions:
        return {'code': '404', 'message': '没有版本信息'}
    v = max(versions, key=lambda x: int(x['versionCode']))
    return {'code': '200', 'message': '成功', 'data': v}


@route('zhgd/a', auth='require')
def modify_password(req):
    """oldPassword, newPassword (MineModifyPasswordActivity.submit): the session's user's password."""
    old, new = req.get('oldPassword') or '', req.get('newPassword') or ''
    if req.user.get('password') != old:
        return {'code': '400', 'message': '旧密码不正确'}
    with LOCK:
        req.user['password'] = new
    return {'code': '200', 'message': '修改成功'}


# ---------------------------------------------------------------- gates

def gate_row(g):
    return {'id': g['id'], 'name': g['name'], 'imei': g['imei'], 'sdoorState': g['sdoorState']}


@route('lwbuilding_raise/l/Sdoor/getSdoorList')
def sdoor_list(req):
    oid = office(req)
    return {'code': '200', 'message': '成功', 'data': [gate_row(g) for g in table('sdoors') if g['officeId'] == oid]}


@route('lwbuilding_raise/l/Sdoor/sdoorControl')
def sdoor_control(req):
    imei, state = (req.get('imei') or '').strip(), req.get('sdoorState') or ''
    if state not in ('1', '2'):
        return {'code': '400', 'message': '门禁状态不正确'}
    gate = find('sdoors', imei=imei, officeId=office(req)) if imei else None
    if gate is None:
        return {'code': '404', 'message': '门禁设备不存在'}
    with LOCK:
        gate['sdoorState'] = state
    return {'code': '200', 'message': '开门成功' if state == '1' else '关门成功', 'data': gate_row(gate)}


# ---------------------------------------------------------------- contacts

def departments(req):
    return [d for d in table('departments') if d['officeId'] == office(req)]


@route('lwbuilding_record/l/api2/getDeparmentGroub')
def department_list(req):
    rows = [{'id': d['id'], 'name': d['name'],
             'count': str(sum(1 for m in table('linkmen') if m['departmentId'] == d['id']))}
            for d in departments(req)]
    return {'code': '200', 'message': '成功', 'data': rows}


@route('lwbuilding_record/l/api2/getDepartmentUser')
def department_user(req):
    did = req.get('departmentId') or ''
    if did not in [d['id'] for d in departments(req)]:
        return {'code': '404', 'message': '部门不存在'}
    rows = [{'id': m['id'], 'name': m['name'], 'phoneNum': m['phone']}
            for m in table('linkmen') if m['departmentId'] == did]
    return {'code': '200', 'message': '成功', 'data': rows}


@route('lwbuilding_record/l/api2/searchUser')
def search_user(req):
    name = (req.get('name') or '').strip()
    ids = [d['id'] for d in departments(req)]
    rows = [{'id': m['id'], 'name': m['name'], 'telPhone': m['phone']}
            for m in table('linkmen') if name and m['departmentId'] in ids and name in m['name']]
    return {'code': '0', 'message': '成功', 'data': rows}


# ---------------------------------------------------------------- session events (MINA frames)

CONNS = {}      # socket -> {'sid', 'userId'}
CONN_LOCK = threading.Lock()


def frame(event, body=''):
    data = body.encode('utf-8')
    return struct.pack('>ih', len(data), event) + data


def send(conn, event, body=''):
    try:
        conn.sendall(frame(event, body))
    except OSError:
        drop(conn)


def drop(conn):
    with CONN_LOCK:
        CONNS.pop(conn, None)
    try:
        conn.close()
    except OSError:
        pass


def serve_conn(conn):
    buf = b''
    try:
        while True:
            chunk = conn.recv(4096)
            if not chunk:
                break
            buf += chunk
            while len(buf) >= 6:
                n, event = struct.unpack('>ih', buf[:6])
                if len(buf) < 6 + n:
                    break
                body, buf = buf[6:6 + n].decode('utf-8', 'replace'), buf[6 + n:]
                if event == EV_C_S_TEST:
                    hello(conn, body.strip())
    except OSError:
        pass
    drop(conn)


def hello(conn, token):
    if not token:
        return send(conn, EV_TAPE_OUT, EMPTY_TOKEN)
    s = get_session(token)
    if s is None:
        return send(conn, EV_TAPE_OUT, FAIL_TOKEN)
    with CONN_LOCK:
        kicked = [c for c, b in CONNS.items() if b['userId'] == s['userId'] and b['sid'] != token]
        CONNS[conn] = {'sid': token, 'userId': s['userId']}
    print('MINA %s bound to user %s' % (conn.getpeername()[0], s['userId']), flush=True)
    send(conn, EV_OK)
    for c in kicked:
        print('MINA kick out user %s (logged in on another device)' % s['userId'], flush=True)
        send(c, EV_TAPE_OUT, TAPE_OUT)
        drop(c)


def listen():
    addr = sys.argv[1] if len(sys.argv) > 1 else '127.0.0.1'
    try:
        srv = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
        srv.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        srv.bind((addr, MINA_PORT))
        srv.listen(16)
    except OSError as e:
        print('session events: no listener on %s:%d (%s)' % (addr, MINA_PORT, e), flush=True)
        return
    print('session events: %s:%d' % (addr, MINA_PORT), flush=True)
    while True:
        conn, _ = srv.accept()
        threading.Thread(target=serve_conn, args=(conn,), daemon=True).start()


threading.Thread(target=listen, daemon=True).start()
