# -*- coding: utf-8 -*-
"""
Projects tab (the project dashboard): ProjectsAnalysisFragment posts getAnalysisData with no fields;
the project is the session's officeId (switched by setGlobalChooseOfficeId, routes_main).
Envelope: {"code": "200", "message": ..., "data": ProjectStatistics}. Every number is counted from the store:
  record   workers / managers = people of the project not stopped (labourPersons usertype 1 / 2),
           worker / manager = those of them with an entry record today (labourAttendance inOut 1),
           workerRate / managerRate = on site * 100 / registered (whole percent, 0 when none registered)
  devices  count and online of cameras (video), wtDevices, cranes (tower), elevators, raiseDevices (raise),
           slagDevices (slagcar, online = state 1)
  raise    the online dust monitor whose newest reading has the highest PM10 (null when the project has none):
           date = reading time, area, pm10 = pmbig, pm25 = pmsmall, sidu, fengsu, imei, cont10 = the limit
  img      screenshotUrl of the project's first online camera ("" when none); the app loads it through
           mobileVideo/getImage (routes_video)
"""
from server import route, table, today

RECORD = 'lwbuilding_record/l/'


def office(req):
    return req.session.get('officeId') or ''


def online(row, key='online'):
    return str(row.get(key)) == '1'


def of_office(tbl, oid):
    return [r for r in table(tbl) if r.get('officeId') == oid]


def rate(part, whole):
    return part * 100 // whole if whole else 0


def people(oid, usertype):
    """(registered, on site today) of one kind of people of the project."""
    day = today()
    here = {a['builderId'] for a in of_office('labourAttendance', oid)
            if a['time'].startswith(day) and a['inOut'] == '1'}
    rows = [p for p in of_office('labourPersons', oid)
            if int(p.get('usertype') or 1) == usertype and p.get('isStop') != '1']
    return len(rows), sum(1 for p in rows if p['id'] in here)


def raise_card(oid):
    best = None
    for d in of_office('raiseDevices', oid):
        if not online(d):
            continue
        rs = sorted((r for r in table('raiseReadings') if r['imei'] == d['imei']), key=lambda r: r['time'])
        if rs and (best is None or int(rs[-1].get('pmbig') or 0) > int(best[1].get('pmbig') or 0)):
            best = (d, rs[-1])
    if best is None:
        return None
    d, r = best
    return {'date': r['time'], 'area': d.get('areaName', ''), 'imei': d['imei'],
            'pm10': int(r.get('pmbig') or 0), 'pm25': int(r.get('pmsmall') or 0), 'sidu': int(r.get('sidu') or 0),
            'fengsu': r.get('fengsu') or '', 'cont10': int(d.get('controlledValue') or 0)}


@route(RECORD + 'api4/getAnalysisData')
def analysis_data(req):
    oid = office(req)
    if not oid:
        return {'code': '400', 'message': '未选择项目', 'data': None}
    workers, worker = people(oid, 1)
    managers, manager = people(oid, 2)
    cams = of_office('cameras', oid)
    first_cam = next((c for c in cams if online(c)), None)
    data = {
        'record': {'workers': workers, 'worker': worker, 'workerRate': rate(worker, workers),
                   'managers': managers, 'manager': manager, 'managerRate': rate(manager, managers)},
        'videoCount': len(cams), 'videoOnline': sum(1 for c in cams if online(c)),
        'img': first_cam.get('screenshotUrl', '') if first_cam else '',
        'raise': raise_card(oid),
    }
    for name, tbl, key in [('wtDevice', 'wtDevices', 'online'), ('tower', 'cranes', 'online'),
                           ('elevator', 'elevators', 'online'), ('raise', 'raiseDevices', 'online'),
                           ('slagcar', 'slagDevices', 'state')]:
        rows = of_office(tbl, oid)
        data[name + 'Count'] = len(rows)
        data[name + 'Online'] = sum(1 for r in rows if online(r, key))
    return {'code': '200', 'message': '成功', 'data': data}
