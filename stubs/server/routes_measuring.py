# -*- coding: utf-8 -*-
"""
Measuring (实测实量): modules/Application/appModule/measuring, the Retrofit service of
measuring/model/http (server.example, all POST form fields). The app sends the platform's token (its a/login
hands it out, the app keeps it as TOKEN) as "token" (PictureMarkActivity its WEBSID); the project is that
session's officeId.

Store (data_measuring.json):
  measurePoints   the measuring items of a project: building, floor, storey (层高 m), houseNumber (户型数), leader,
                  standards section/flatness/vertical as "min,max", image (the floor plan under files/, a placeholder
                  until a marked photo is uploaded)
  measureHistory  one measured point: pointId, number, status "1" qualified / "0" not, section, flatness,
                  vertical, houseType, createDate
Envelopes (as the callers check them): measureStatistics code "0"; listMeasureHistory, getMeasureTypeDate,
saveMeasureHistory code "1"; the building/floor views code "0".
"""
from server import LOCK, file_reply, find, get_session, json_reply, new_id, route, table, today

BASE = 'a/mobile/zhgdMobileDeviceMeasure/'


def office(req):
    s = get_session((req.get('token') or '').strip()) or req.session
    return s.get('officeId') or ''


def points(oid, **kv):
    return [p for p in table('measurePoints')
            if p['officeId'] == oid and all(p.get(k) == v for k, v in kv.items())]


def history(oid, point_ids=None):
    return [h for h in table('measureHistory') if h['officeId'] == oid
            and (point_ids is None or h['pointId'] in point_ids)]


def counts(rows):
    good = sum(1 for h in rows if h['status'] == '1')
    bad = len(rows) - good
    percent = str(good * 100 // len(rows)) if rows else '0'
    return good, bad, percent


def floor_rows(oid, building):
    floors = sorted({p['floor'] for p in points(oid, building=building)}, key=lambda f: (len(f), f))
    out = []
    for f in floors:
        pts = points(oid, building=building, floor=f)
        good, _, percent = counts(history(oid, {p['id'] for p in pts}))
        out.append({'floor': f, 'percent': percent, 'standard': good, 'userId': pts[0].get('userId', '')})
    return out


def building_rows(oid):
    out = []
    for b in sorted({p['building'] for p in points(oid)}, key=lambda b: (len(b), b)):
        good, bad, percent = counts(history(oid, {p['id'] for p in points(oid, building=b)}))
        out.append({'building': b, 'standard': good, 'notStandard': bad, 'percent': percent, 'officeId': oid})
    return out


def history_item(h):
    p = find('measurePoints', id=h['pointId']) or {}
    return {'number': h['number'], 'status': h['status'], 'section': h['section'], 'flatness': h['flatness'],
            'vertical': h['vertical'], 'sectionStandard': p.get('section', ''),
            'flatnessStandard': p.get('flatness', ''), 'verticalStandard': p.get('vertical', '')}


@route(BASE + 'measureStatistics')
def measure_statistics(req):
    """Totals of the project (sum / normal / unusual) and per-day counts of the last 7 days with records."""
    oid = office(req)
    rows = history(oid)
    good, bad, _ = counts(rows)
    days = sorted({h['createDate'] for h in rows})[-7:]
    per_day = [{'createDate': d, 'sum': str(sum(1 for h in rows if h['createDate'] == d)),
                'unusual': str(sum(1 for h in rows if h['createDate'] == d and h['status'] != '1'))} for d in days]
    return json_reply({'code': '0', 'data': {'map': {'sum': len(rows), 'normal': good, 'unusual': bad},
                                             'list': per_day}})


@route(BASE + 'listMeasureHistory')
def list_measure_history(req):
    """Newest first; id = a measuring item (none = the whole project), status filter, current/count page."""
    oid = office(req)
    pid = (req.get('id') or '').strip()
    status = (req.get('status') or '').strip()
    rows = history(oid, {pid} if pid else None)
    if status:
        rows = [h for h in rows if h['status'] == status]
    rows.sort(key=lambda h: (h['createDate'], h['id']), reverse=True)
    try:
        current, count = max(int(req.get('current') or 0), 0), max(int(req.get('count') or 30), 0)
    except ValueError:
        return json_reply({'code': '0', 'msg': '参数错误'})
    page = rows[current:current + count]
    return json_reply({'code': '1', 'data': {'historyList': [history_item(h) for h in page], 'current': current}})


@route(BASE + 'firstTotalView')
def first_total_view(req):
    """The project's buildings with their counts, and the floors of the first building."""
    oid = office(req)
    buildings = building_rows(oid)
    floors = floor_rows(oid, buildings[0]['building']) if buildings else []
    return json_reply({'code': '0', 'data': {'buildingList': buildings, 'list': floors}})


@route(BASE + 'totalViewData')
def total_view_data(req):
    """The floors of one building (officeId sent, else the session's project)."""
    oid = (req.get('officeId') or '').strip() or office(req)
    return json_reply({'code': '0', 'data': {'list': floor_rows(oid, (req.get('building') or '').strip())}})


@route(BASE + 'getMeasureType')
def get_measure_type(req):
    """The measuring items of a building's floor."""
    oid = (req.get('officeId') or '').strip() or office(req)
    pts = points(oid, building=(req.get('building') or '').strip(), floor=(req.get('floor') or '').strip())
    return json_reply({'code': '0', 'data': {'list': [{'id': p['id'], 'name': p.get('name', '')} for p in pts]}})


@route(BASE + 'getMeasureTypeDate')
def get_measure_type_date(req):
    """One measuring item with its standards and measured points."""
    p = find('measurePoints', id=(req.get('id') or '').strip())
    if not p or p['officeId'] != office(req):
        return json_reply({'code': '0', 'msg': '实测项不存在'})
    rows = sorted(history(p['officeId'], {p['id']}), key=lambda h: int(h['number']))
    good, _, _ = counts(rows)
    return json_reply({'code': '1', 'data': {
        'id': p['id'], 'building': p['building'], 'floor': p['floor'], 'storey': p['storey'],
        'houseNumber': p['houseNumber'], 'status': '1' if rows and good == len(rows) else '0',
        'leader': p['leader'], 'content': 'id=' + p['id'], 'section': p['section'], 'flatness': p['flatness'],
        'vertical': p['vertical'],
        'list': [{'number': h['number'], 'section': h['section'], 'flatness': h['flatness'],
                  'vertical': h['vertical']} for h in rows]}})


@route(BASE + 'saveMeasureHistory')
def save_measure_history(req):
    """Comma-separated values, one measured point per position; numbers continue the item's."""
    p = find('measurePoints', id=(req.get('id') or '').strip())
    if not p or p['officeId'] != office(req):
        return json_reply({'code': '0', 'msg': '实测项不存在'})
    cols = [[v.strip() for v in (req.get(k) or '').split(',') if v.strip()]
            for k in ('status', 'section', 'flatness', 'vertical', 'houseType')]
    n = len(cols[0])
    if n == 0 or any(len(c) != n for c in cols[1:4]):
        return json_reply({'code': '0', 'msg': '实测数据不完整'})
    with LOCK:
        number = len(history(p['officeId'], {p['id']}))
        numbers = []
        for i in range(n):
            number += 1
            numbers.append(str(number))
            table('measureHistory').append({
                'id': new_id('measureHistory', 'mh'), 'pointId': p['id'], 'officeId': p['officeId'],
                'number': str(number), 'status': cols[0][i], 'section': cols[1][i], 'flatness': cols[2][i],
                'vertical': cols[3][i], 'houseType': cols[4][i] if i < len(cols[4]) else '',
                'createDate': today()})
    return json_reply({'code': '1', 'data': {'number': ','.join(numbers)}})


@route(BASE + 'uploadImage')
def upload_image(req):
    """The marked photo of a measuring item (multipart "file"), kept and shown by showMeasureTypeImage."""
    p = find('measurePoints', id=(req.get('id') or '').strip())
    files = req.files.get('file') or []
    if not p or not files:
        return json_reply({'code': '0', 'msg': '上传失败'})
    with LOCK:
        p['image'] = files[-1]['path']
    return json_reply({'code': '1', 'msg': '上传成功'})


@route(BASE + 'showMeasureTypeImage')
def show_measure_type_image(req):
    p = find('measurePoints', id=(req.get('id') or '').strip())
    return file_reply(p.get('image', '') if p else '')
