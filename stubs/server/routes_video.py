# -*- coding: utf-8 -*-
"""
Video routes: projects with cameras, the camera lists, live and playback URLs,
pan/tilt/zoom (Hikvision through the app's server, Lechange through the open API the app's
Business class calls), thumbnails.
Envelopes follow each caller: getOfficeList "200" (LcProjectHomeActivity); the other
mobileVideo paths "0" (VideoPlaybackListActivity checks it, the rest read data only); the
Lechange open API answers {"result": {"code": "0", "msg", "data"}}.
The stream URLs are rtsp:// addresses for the player stand-in; nothing connects to them.
"""
import datetime
import json

from server import LOCK, file_reply, find, new_id, now, route, table
from routes_main import visible_offices

PTZ_COMMANDS = {'UP', 'DOWN', 'LEFT', 'RIGHT', 'ZOOM_IN', 'ZOOM_OUT'}
STEP = 0.05     # 每次转动的步长（h / v / z 均为 0..1）


def office_of(req, sent=None):
    """The office named by the request (when it is one the user may see), else the session's."""
    oid = sent if sent is not None else req.get('officeId')
    if oid:
        return oid if any(o['id'] == oid for o in visible_offices(req)) else None
    return req.session.get('officeId') or (req.user or {}).get('officeId') or None


def camera_row(c):
    return {'id': c['id'], 'ability': c.get('ability', ''), 'category': c['category'],
            'channelid': c.get('channelid', ''), 'deviceid': c.get('deviceid', ''),
            'locationName': c['locationName'], 'online': c['online'],
            'screenshotUrl': c.get('screenshotUrl', ''), 'state': c.get('state', ''),
            'ascription': c.get('officeId', ''), 'token': c.get('token', ''),
            'cameraIndexCode': c.get('cameraIndexCode', ''), 'cameraType': c['cameraType'],
            'officeId': c['officeId'], 'ptzH': c['ptzH'], 'ptzV': c['ptzV'], 'ptzZ': c['ptzZ']}


def clamp(x):
    return round(min(1.0, max(0.0, x)), 2)


def parse_time(s):
    """yyyy-MM-ddTHH:mm:ss.SSS with or without a zone; the first 23 characters count."""
    try:
        return datetime.datetime.strptime((s or '')[:23], '%Y-%m-%dT%H:%M:%S.%f')
    except ValueError:
        return None


# ---------------------------------------------------------------- projects that have cameras

@route('lwbuilding_video/l/mobileVideo/getOfficeList')
def office_list(req):
    cams = table('cameras')
    data = []
    for o in visible_offices(req):
        mine = [c for c in cams if c['officeId'] == o['id']]
        if mine:
            data.append({'id': o['id'], 'name': o['name'], 'address': o.get('address', ''),
                         'videoNum': len(mine),
                         'onlineNum': sum(1 for c in mine if c['online'] == '1')})
    return {'code': '200', 'message': '成功', 'data': data}


# ---------------------------------------------------------------- camera lists

@route('lwbuilding_video/l/mobileVideo/getList')
def camera_list(req):
    """officeId sent (LcDeviceListPresenter) or the session's project (DeviceListActivity)."""
    oid = office_of(req)
    if oid is None:
        return {'code': '1', 'msg': '项目不存在或无权查看', 'data': []}
    rows = [camera_row(c) for c in table('cameras') if c['officeId'] == oid]
    return {'code': '0', 'msg': '成功', 'data': rows}


@route('lwbuilding_video/l/mobileVideo/getImage', auth='open')
def camera_image(req):
    """Thumbnail of a camera: imagePath is the camera's screenshotUrl (a file under files/video/)."""
    path = req.get('imagePath') or ''
    if not any(c.get('screenshotUrl') == path for c in table('cameras')):
        return file_reply('')          # 404
    return file_reply('video/' + path)


# ---------------------------------------------------------------- live URL

def camera_by_code(code):
    return find('cameras', cameraIndexCode=code) if code else None


@route('lwbuilding_video/l/mobileVideo/getEhomeRestUrl')
def live_url(req):
    cam = camera_by_code(req.get('cameraIndexCode'))
    if cam is None:
        return {'code': '1', 'msg': '监控点不存在', 'data': {}}
    if cam['online'] != '1':
        return {'code': '1', 'msg': '监控点不在线', 'data': {}}
    return {'code': '0', 'msg': '成功',
            'data': {'url': 'rtsp://127.0.0.1:554/live/%s' % cam['cameraIndexCode']}}


# ---------------------------------------------------------------- Hikvision pan/tilt/zoom

def move(cam, command):
    h, v, z = float(cam['ptzH']), float(cam['ptzV']), float(cam['ptzZ'])
    if command == 'UP':
        v += STEP
    elif command == 'DOWN':
        v -= STEP
    elif command == 'LEFT':
        h -= STEP
    elif command == 'RIGHT':
        h += STEP
    elif command == 'ZOOM_IN':
        z += STEP
    elif command == 'ZOOM_OUT':
        z -= STEP
    cam['ptzH'], cam['ptzV'], cam['ptzZ'] = '%.2f' % clamp(h), '%.2f' % clamp(v), '%.2f' % clamp(z)


@route('lwbuilding_video/l/mobileVideo/DevicePTZInfoHKEhomeAZ')
def hik_ptz(req):
    """action 0 starts the movement (one step is applied), 1 ends it; each order is logged."""
    cam = camera_by_code(req.get('cameraIndexCode'))
    command, action = req.get('command') or '', req.get('action') or ''
    if cam is None:
        return {'code': '1', 'msg': '监控点不存在'}
    if command not in PTZ_COMMANDS or action not in ('0', '1'):
        return {'code': '1', 'msg': '云台指令不正确'}
    if cam['online'] != '1':
        return {'code': '1', 'msg': '监控点不在线'}
    with LOCK:
        if action == '0':
            move(cam, command)
        table('ptzOrders').append({'id': new_id('ptzOrders', 'pz'), 'cameraId': cam['id'],
                                   'command': command, 'action': action, 'time': now(),
                                   'userId': (req.user or {}).get('id', '')})
    return {'code': '0', 'msg': '操作成功',
            'data': {'h': cam['ptzH'], 'v': cam['ptzV'], 'z': cam['ptzZ']}}


# ---------------------------------------------------------------- Lechange PTZ position

def lechange_camera(token, device, channel):
    for c in table('cameras'):
        if c['category'] == '0' and c.get('token') == token and c.get('deviceid') == device \
                and str(c.get('channelid')) == str(channel):
            return c
    return None


@route('lwbuilding_video/l/mobileVideo/DevicePTZInfo')
def lechange_ptz_info(req):
    cam = lechange_camera(req.get('token'), req.get('deviceid'), req.get('channelid'))
    if cam is None:
        return {'code': '1', 'msg': '设备不存在或令牌无效', 'data': {}}
    return {'code': '0', 'msg': '成功', 'data': {'h': cam['ptzH'], 'v': cam['ptzV'], 'z': cam['ptzZ']}}


# ---------------------------------------------------------------- Lechange open API (Business)

def lechange_reply(code, msg, data=None):
    return {'id': '1', 'result': {'code': code, 'msg': msg, 'data': data or {}}}


def lechange_params(req):
    try:
        params = json.loads(req.get('params') or '{}')
    except ValueError:
        params = {}
    return params if isinstance(params, dict) else {}


# operation codes of controlMovePTZ: 0 up 1 down 2 left 3 right 8 zoom in 9 zoom out 10 stop
MOVE_OPS = {'0': 'UP', '1': 'DOWN', '2': 'LEFT', '3': 'RIGHT', '8': 'ZOOM_IN', '9': 'ZOOM_OUT'}


@route('openapi/controlMovePTZ', auth='open')
def lechange_move(req):
    p = lechange_params(req)
    cam = lechange_camera(p.get('token'), p.get('deviceId'), p.get('channelId'))
    if cam is None:
        return lechange_reply('TK1002', '令牌无效或设备不存在')
    op = str(p.get('operation', ''))
    if op not in MOVE_OPS and op != '10':
        return lechange_reply('OP1009', '云台操作不正确')
    with LOCK:
        if op in MOVE_OPS:
            move(cam, MOVE_OPS[op])
        table('ptzOrders').append({'id': new_id('ptzOrders', 'pz'), 'cameraId': cam['id'],
                                   'command': MOVE_OPS.get(op, 'STOP'),
                                   'action': '1' if op == '10' else '0', 'time': now(),
                                   'duration': str(p.get('duration', ''))})
    return lechange_reply('0', '操作成功')


@route('openapi/controlPTZ', auth='open')
def lechange_locate(req):
    """Moves the camera to the absolute position h, v, z (0..1)."""
    p = lechange_params(req)
    cam = lechange_camera(p.get('token'), p.get('deviceId'), p.get('channelId'))
    if cam is None:
        return lechange_reply('TK1002', '令牌无效或设备不存在')
    try:
        h, v, z = (float(p.get(k)) for k in ('h', 'v', 'z'))
    except (TypeError, ValueError):
        return lechange_reply('OP1009', '云台位置不正确')
    with LOCK:
        cam['ptzH'], cam['ptzV'], cam['ptzZ'] = '%.2f' % clamp(h), '%.2f' % clamp(v), '%.2f' % clamp(z)
        table('ptzOrders').append({'id': new_id('ptzOrders', 'pz'), 'cameraId': cam['id'],
                                   'command': 'LOCATE', 'action': '0', 'time': now()})
    return lechange_reply('0', '操作成功')


# ---------------------------------------------------------------- recorded video

@route('lwbuilding_video/l/mobileVideo/getPlaybackURLs')
def playback_urls(req):
    cam = camera_by_code(req.get('cameraIndexCode'))
    if cam is None:
        return {'code': '1', 'msg': '监控点不存在', 'data': {}}
    begin, end = parse_time(req.get('beginTime')), parse_time(req.get('endTime'))
    if begin is None or end is None or end <= begin:
        return {'code': '1', 'msg': '查询时间不正确', 'data': {}}
    rows = []
    for r in table('videoRecords'):
        if r['cameraId'] != cam['id']:
            continue
        rb, re_ = parse_time(r['beginTime']), parse_time(r['endTime'])
        if rb < end and re_ > begin:
            rows.append({'beginTime': r['beginTime'], 'endTime': r['endTime'], 'size': r['size']})
    rows.sort(key=lambda x: x['beginTime'])
    return {'code': '0', 'msg': '成功',
            'data': {'url': 'rtsp://127.0.0.1:554/playback/%s' % cam['cameraIndexCode'], 'list': rows}}
