# -*- coding: utf-8 -*-
"""
Weather (天气预报): modules/Application/appModule/weather, over https (Weather_Http.Url).

Store (data_weather.json):
  weathers  one record per project (officeId) and day (date yyyy-mm-dd): day/night temperature, regime
            (大风 晴天 雪天 阴天 雨天), wind direction and speed, air quality; updateRegime changes a regime
Envelope: code "0" with data; errors code "1" with msg.
"""
import datetime

from server import LOCK, find, route, table, today
from routes_main import visible_offices

BASE = 'lwbuilding_raise/l/weathers/'
REGIMES = ['大风', '晴天', '雪天', '阴天', '雨天']
WEEKS = ['周一', '周二', '周三', '周四', '周五', '周六', '周日']


def ok(**data):
    return {'code': '0', 'msg': '成功', 'data': data}


def refuse(text):
    return {'code': '1', 'msg': text}


def day(d):
    return datetime.date(*map(int, d.split('-')))


def rows(oid):
    return sorted((w for w in table('weathers') if w.get('officeId') == oid), key=lambda w: w['date'])


def month_rows(oid, select):
    """selectDate "2024-3" or "2024-3-" (ReportFragment); none = the current month."""
    parts = [p for p in (select or '').split('-') if p.strip()]
    if len(parts) >= 2:
        y, m = int(parts[0]), int(parts[1])
    else:
        t = datetime.date.today()
        y, m = t.year, t.month
    return [w for w in rows(oid) if day(w['date']).year == y and day(w['date']).month == m]


def forecast(w):
    d = day(w['date'])
    return {'weathersId': w['id'], 'weeks': WEEKS[d.weekday()], 'sdateTimes': '%d月%d日' % (d.month, d.day),
            'dayRegime': w['dayRegime'], 'nightRegime': w['nightRegime'], 'dayTemp': w['dayTemp'],
            'nightTemp': w['nightTemp'], 'minMax': '%s~%s' % (w['nightTemp'], w['dayTemp']),
            'dayDirection': w.get('dayDirection', ''), 'nightDirection': w.get('nightDirection', ''),
            'windSpeed': w.get('windSpeed', ''), 'airQuality': w.get('airQuality', ''),
            'areaCord': w.get('areaCord', '')}


def current(oid):
    """The forecast from today on, at most 7 days."""
    return [forecast(w) for w in rows(oid) if w['date'] >= today()][:7]


def office_id(req):
    return (req.get('id') or '').strip()


@route(BASE + 'firstWeathersView')
def first_view(req):
    offices = visible_offices(req)
    mine = req.session.get('officeId')
    offices.sort(key=lambda o: o['id'] != mine)        # the session's project first
    office_list = [{'officeId': o['id'], 'officeName': o['name']} for o in offices]
    return ok(currentData=current(offices[0]['id']) if offices else [], officeList=office_list)


@route(BASE + 'getWeathersView')
def weathers_view(req):
    oid = office_id(req)
    if not find('offices', id=oid):
        return refuse('项目不存在')
    return ok(currentData=current(oid))


@route(BASE + 'updateRegime')
def update_regime(req):
    w = find('weathers', id=(req.get('id') or '').strip())
    if w is None:
        return refuse('记录不存在')
    changes = {k: req.get(k) for k in ('dayRegime', 'nightRegime') if req.get(k) is not None}
    if not changes or any(v not in REGIMES for v in changes.values()):
        return refuse('天气类型不正确')
    with LOCK:
        w.update(changes)
    return ok(weathersId=w['id'])


@route(BASE + 'getStatementWeathers')
def statement(req):
    oid = office_id(req) or req.session.get('officeId') or ''
    month = month_rows(oid, req.get('selectDate'))
    counts = {r: sum(1 for w in month if w['dayRegime'] == r) for r in REGIMES}
    total = len(month)

    def pct(r):
        return round(counts[r] * 100.0 / total, 1) if total else 0

    names = {'大风': 'gale', '晴天': 'fine', '雪天': 'snowy', '阴天': 'cloudy', '雨天': 'rain'}
    data_count = {}
    for r, n in names.items():
        data_count[n + 'Day'] = counts[r]
        data_count[n + 'Percent'] = pct(r)
    statement_list = [{'weathersId': w['id'], 'sdateTimes': w['date'], 'dayRegime': w['dayRegime'],
                       'nightRegime': w['nightRegime']} for w in month]
    return ok(statementList=statement_list, dataCount=data_count)


@route(BASE + 'getCalendarWeathers')
def calendar(req):
    oid = office_id(req) or req.session.get('officeId') or ''
    cal = []
    for w in month_rows(oid, req.get('selectDate')):
        d = day(w['date'])
        cal.append({'sdateTimesAndroid': '%d-%d-%d' % (d.year, d.month, d.day), 'dayRegime': w['dayRegime'],
                    'nightRegime': w['nightRegime'], 'dayTemp': w['dayTemp'], 'nightTemp': w['nightTemp']})
    return ok(calendarList=cal)
