# -*- coding: utf-8 -*-
"""
Slag trucks and site broadcast.

Slag trucks: a camera at the site gate snaps every slag truck that drives in (type "1") or out
("2"); the records (table slagRecords: officeId, carNumber, type, snapDate "yyyy-MM-dd HH:mm:ss",
img under files/slag/) belong to the project; a plate is registered ("备案", isRecord "1") when it
is in slagRegistry for that project; the gate camera (slagDevices: officeId, deviceNum, state 1/0,
contactPerson = alarm phone numbers, comma-separated) keeps the numbers the app edits.
The project is the session's officeId (changed by setGlobalChooseOfficeId).
Envelope {"code": "200", "msg", "data"}; snapDate goes out as epoch milliseconds (a number in
newData, a string in history, as the two parsers read it).

Broadcast: the site's IP speakers (broadcastSpeakers: officeId, name, terminalId, online), listed
as ResultCode<Page<Trumper>>; the speakers themselves are driven through the Fnote device library.
"""
import datetime
import re

from server import LOCK, file_reply, find, route, table

PHONE = re.compile(r'^(1\d{10}|0\d{2,3}-?\d{7,8})$')
SLOTS = ['06:00', '08:00', '10:00', '12:00', '14:00', '16:00', '18:00', '20:00']


def office_of(req):
    return req.session.get('officeId') or (req.user or {}).get('officeId') or ''


def snap_time(r):
    return datetime.datetime.strptime(r['snapDate'], '%Y-%m-%d %H:%M:%S')


def millis(dt):
    return int(dt.timestamp() * 1000)


def is_record(oid, plate):
    return '1' if find('slagRegistry', officeId=oid, carNumber=plate) else '0'


def records_of(oid):
    rows = [r for r in table('slagRecords') if r['officeId'] == oid]
    return sorted(rows, key=snap_time, reverse=True)


def row(oid, r, ms_as_text=False):
    ms = millis(snap_time(r))
    return {'carNumber': r['carNumber'], 'type': r['type'], 'isRecord': is_record(oid, r['carNumber']),
            'carNumImg': r['img'], 'snapDate': str(ms) if ms_as_text else ms}


# ---------------------------------------------------------------- today's traffic

@route('lwbuilding_video/l/slagcarApi/newData', auth='require')
def new_data(req):
    oid = office_of(req)
    dev = find('slagDevices', officeId=oid)
    rows = records_of(oid) if dev else []
    today = datetime.date.today()
    todays = [r for r in rows if snap_time(r).date() == today]
    # 趋势：每个时段（起点到下一时段起点）的进出总数与未备案数
    total, unrecord = [], []
    for slot in SLOTS:
        begin = datetime.datetime.combine(today, datetime.datetime.strptime(slot, '%H:%M').time())
        end = begin + datetime.timedelta(hours=2)
        hits = [r for r in todays if begin <= snap_time(r) < end]
        total.append(str(len(hits)))
        unrecord.append(str(len([r for r in hits if is_record(oid, r['carNumber']) == '0'])))
    # 没有设备或没有抓拍时各项为空（App 不看 code，直接读 data 的各项）
    dev = dev or {'state': '0', 'deviceNum': '', 'contactPerson': ''}
    return {'code': '200' if dev.get('id') else '400', 'msg': '成功' if dev.get('id') else '该项目没有渣土车监控设备', 'data': {
        'state': dev['state'], 'deviceNum': dev['deviceNum'], 'contactPerson': dev.get('contactPerson'),
        'slagcar': row(oid, rows[0]) if rows else {},
        'total': len(todays), 'list': [row(oid, r) for r in todays],
        'setime': SLOTS, 'seunrecord': unrecord, 'setotal': total}}


# ---------------------------------------------------------------- alarm contact phones

@route('lwbuilding_video/l/slagcarApi/modifyPhone', auth='require')
def modify_phone(req):
    dev = find('slagDevices', officeId=office_of(req))
    if dev is None:
        return {'code': '400', 'msg': '该项目没有渣土车监控设备'}
    phones = (req.get('contactPerson') or '').split(',')
    bad = [p for p in phones if not PHONE.match(p.strip())]
    if bad:
        return {'code': '400', 'msg': '联系电话格式不正确：%s' % (bad[0] or '空号码')}
    with LOCK:
        dev['contactPerson'] = ','.join(p.strip() for p in phones)
    return {'code': '200', 'msg': '修改成功'}


# ---------------------------------------------------------------- history

def parse_day(s):
    """yyyy-M-d as the app's date picker writes it (no zero padding), or None."""
    try:
        return datetime.datetime.strptime((s or '').strip(), '%Y-%m-%d').date()
    except ValueError:
        return None


@route('lwbuilding_video/l/slagcarApi/history', auth='require')
def history(req):
    oid = office_of(req)
    rows = records_of(oid)
    today = datetime.date.today()
    flag = req.get('flag') or ''
    first = {'0': today, '1': today - datetime.timedelta(days=today.weekday()),
             '2': today.replace(day=1)}.get(flag)
    if first:
        rows = [r for r in rows if snap_time(r).date() >= first]
    begin, end = parse_day(req.get('beginDate')), parse_day(req.get('endDate'))
    if begin:
        rows = [r for r in rows if snap_time(r).date() >= begin]
    if end:
        rows = [r for r in rows if snap_time(r).date() <= end]
    if req.get('type'):
        rows = [r for r in rows if r['type'] == req.get('type')]
    if req.get('isRecord'):
        rows = [r for r in rows if is_record(oid, r['carNumber']) == req.get('isRecord')]
    plate = (req.get('carNumber') or '').strip().upper()
    if plate:
        rows = [r for r in rows if plate in r['carNumber'].upper()]
    try:
        num, size = max(1, int(req.get('pageNum') or 1)), max(1, int(req.get('pageSize') or 10))
    except ValueError:
        return {'code': '400', 'msg': '分页参数错误'}
    page = rows[(num - 1) * size:num * size]
    return {'code': '200', 'msg': '成功', 'data': {
        'total': len(rows), 'hasNextPage': num * size < len(rows), 'pageNum': num, 'pageSize': size,
        'list': [row(oid, r, True) for r in page]}}


# ---------------------------------------------------------------- snapshot pictures

@route('lwbuilding_video/l/slagcarApi/showPic')
def show_pic(req):
    url = req.get('url') or ''
    if not find('slagRecords', img=url):
        return file_reply('')          # 404: not a snapshot of any record
    return file_reply(url)


# ---------------------------------------------------------------- registered plates

@route('lwbuilding_video/l/slagcarApi/isRecord', auth='require')
def check_plates(req):
    oid = office_of(req)
    plates = [p.strip().upper() for p in (req.get('carNums') or '').split(',') if p.strip()]
    if not plates:
        return {'code': '400', 'msg': '请输入车牌号', 'data': []}
    return {'code': '200', 'msg': '成功', 'data': [{'carNum': p, 'isRecord': is_record(oid, p)} for p in plates]}


# ---------------------------------------------------------------- broadcast speakers

@route('lwbuilding_video/l/mobileBroadcast/getList', auth='require')
def speakers(req):
    oid = office_of(req)
    rows = [s for s in table('broadcastSpeakers') if s['officeId'] == oid]
    try:
        num, size = max(1, int(req.get('pageNo') or 1)), int(req.get('pageSize') or 0)
    except ValueError:
        return {'code': '400', 'message': '分页参数错误'}
    page = rows if size <= 0 else rows[(num - 1) * size:num * size]     # pageSize 0: all of them
    return {'code': '200', 'message': '成功', 'data': {
        'pageNo': num, 'pageSize': size, 'count': len(rows),
        'lastPage': size <= 0 or num * size >= len(rows),
        'list': [{'id': s['id'], 'name': s['name'], 'terminalId': s['terminalId'], 'online': s['online']}
                 for s in page]}}
