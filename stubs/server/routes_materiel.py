# -*- coding: utf-8 -*-
"""
Materials / weighbridge (物料过磅): modules/Application/appModule/materiel, Materiel_Http.Url.

Store (data_materiel.json):
  matterSuppliers  suppliers (发货单位) of a project (officeId): sendUnit, leading (负责人), phone
  matters          weighing records: serialNumber, material name and standard, carNumber, supplierId, takeUnit,
                   grossWeight / skinWeight (kg; net = gross - skin), price (元/吨), renewDate, finished
                   (completed weighing = true, vehicle not yet weighed out = false), fileNames (photos "a;b")
Envelope: code "0" with data; a page past the last one answers code "1006" (the pound lists stop asking).
"id" of the list calls is the project; none = the session's project.
"""
from server import file_reply, find, json_reply, route, table

BASE = 'lwbuilding_elevator/l/mobileMatter/'


def ok(data):
    return {'code': '0', 'msg': '成功', 'data': data}


def refuse(text, code='1'):
    return {'code': code, 'msg': text}


def office(req):
    return (req.get('id') or '').strip() or req.session.get('officeId') or ''


def supplier(m):
    return find('matterSuppliers', id=m['supplierId']) or {}


def net(m):
    return m['grossWeight'] - m['skinWeight']


def money(m):
    return int(round(net(m) / 1000.0 * m.get('price', 0)))


def row(m):
    """A weighing record as PoundRecord / SupplierDetalis / Meterieldetailed_Information read it."""
    date, _, time = m['renewDate'].partition(' ')
    return {'matterId': m['id'], 'serialNumber': m['serialNumber'], 'name': m['name'],
            'standard': m.get('standard', ''), 'carNumber': m['carNumber'], 'sendUnit': supplier(m).get('sendUnit', ''),
            'takeUnit': m.get('takeUnit', ''), 'leading': m.get('leading', ''), 'grossWeight': m['grossWeight'],
            'skinWeight': m['skinWeight'], 'suttleWeight': net(m), 'squareQuantity': m.get('squareQuantity', 0),
            'renewDate': m['renewDate'], 'months': date[5:], 'hours': time[:5], 'money': money(m),
            'officeId': m['officeId'], 'fileNames': m.get('fileNames')}


def records(oid, finished=None):
    rs = [m for m in table('matters') if m['officeId'] == oid and (finished is None or m['finished'] == finished)]
    return sorted(rs, key=lambda m: m['renewDate'], reverse=True)


def page(req, rs):
    """count / current (page index from 0); the reply's current is the next page to ask for."""
    count = max(int(req.get('count') or 20), 1)
    current = max(int(req.get('current') or 0), 0)
    part = rs[current * count:(current + 1) * count]
    if current > 0 and not part:
        return refuse('没有更多数据', code='1006')
    total = {'carCount': len(rs), 'suttleWeight': sum(net(m) for m in rs), 'money': sum(money(m) for m in rs)}
    return ok({'current': current + 1, 'list': [row(m) for m in part], 'totalMatter': total})


@route(BASE + 'getMatterList')
def matter_list(req):
    return page(req, records(office(req), True))


@route(BASE + 'getNotMatterList')
def not_matter_list(req):
    return page(req, records(office(req), False))


@route(BASE + 'byMatterId')
def by_matter_id(req):
    m = find('matters', id=(req.get('id') or '').strip())
    if m is None:
        return refuse('记录不存在')
    return ok(row(m))


@route(BASE + 'sendUnitList')
def send_unit_list(req):
    oid = office(req)
    units = [{'matterId': s['id'], 'sendUnit': s['sendUnit']} for s in table('matterSuppliers') if s['officeId'] == oid]
    return ok({'list': units})


@route(BASE + 'sendUnitInfo')
def send_unit_info(req):
    s = find('matterSuppliers', id=(req.get('id') or '').strip())
    if s is None:
        return refuse('供应商不存在')
    count = max(int(req.get('count') or 50), 1)
    current = max(int(req.get('current') or 0), 0)
    rs = [m for m in records(s['officeId']) if m['supplierId'] == s['id']]
    return ok({'sendUnit': s['sendUnit'], 'leading': s['leading'], 'phone': s['phone'],
               'list': [row(m) for m in rs[current * count:(current + 1) * count]]})


@route(BASE + 'showMatterImage')
def show_matter_image(req):
    """A photo of a weighing record, by fileName and the record's serialNumber."""
    name = (req.get('fileName') or '').strip()
    m = find('matters', serialNumber=(req.get('serialNumber') or '').strip())
    if m is None or name not in (m.get('fileNames') or '').split(';'):
        return json_reply(refuse('图片不存在'), status=404)
    return file_reply('materiel/' + name)


def day_of(text):
    """"2024-3-5" -> (2024, 3, 5); empty or unreadable -> None."""
    try:
        y, mo, d = (int(p) for p in (text or '').strip().split('-')[:3])
        return y, mo, d
    except ValueError:
        return None


@route(BASE + 'getScreenMatter')
def screen_matter(req):
    """The filter popup of the pound records: status "0" completed / "1" not yet, dates (inclusive) and
    the text fields (contained in the record's value); empty fields don't filter."""
    rs = records(office(req), (req.get('status') or '0') == '0')
    start, end = day_of(req.get('startTimes')), day_of(req.get('endTimes'))
    if start:
        rs = [m for m in rs if day_of(m['renewDate'][:10]) >= start]
    if end:
        rs = [m for m in rs if day_of(m['renewDate'][:10]) <= end]
    for field in ('sendUnit', 'takeUnit', 'carNumber', 'name', 'standard', 'type'):
        want = (req.get(field) or '').strip()
        if want:
            rs = [m for m in rs if want in str(row(m).get(field) if field == 'sendUnit' else m.get(field, ''))]
    total = {'carCount': len(rs), 'suttleWeight': sum(net(m) for m in rs), 'money': sum(money(m) for m in rs)}
    return ok({'list': [row(m) for m in rs], 'totalMatter': total})


# statementInfo count: 1 今日, 2 近7日, 3 近30天, 4 近一年 (days back including today)
PERIOD_DAYS = {'1': 1, '2': 7, '3': 30, '4': 365}


@route(BASE + 'statementInfo')
def statement_info(req):
    """The report of completed weighings in the period: totals, the share of each material by net weight,
    and each material's weighings for the table."""
    import datetime
    days = PERIOD_DAYS.get((req.get('count') or '1').strip(), 1)
    first = (datetime.date.today() - datetime.timedelta(days=days - 1)).isoformat()
    rs = [m for m in records(office(req), True) if m['renewDate'][:10] >= first]
    total_net = sum(net(m) for m in rs)
    names = []
    for m in rs:
        if m['name'] not in names:
            names.append(m['name'])
    stretch = []
    for n in names:
        w = sum(net(m) for m in rs if m['name'] == n)
        stretch.append({'name': n, 'suttleWeight': str(w), 'percent': round(w * 100.0 / total_net, 1) if total_net else 0})
    name_data = {n: [{'name': n, 'carNumber': m['carNumber'], 'sendUnit': supplier(m).get('sendUnit', ''),
                      'grossWeight': m['grossWeight'], 'skinWeight': m['skinWeight'], 'suttleWeight': net(m)}
                     for m in rs if m['name'] == n] for n in names}
    total = {'carCount': len(rs), 'grossWeight': sum(m['grossWeight'] for m in rs),
             'skinWeight': sum(m['skinWeight'] for m in rs), 'suttleWeight': total_net,
             'squareQuantity': sum(m.get('squareQuantity', 0) for m in rs)}
    return ok({'totalStretch': total, 'stretchList': stretch, 'nameList': [{'name': n} for n in names],
               'nameDataList': name_data})


def week_data(rs):
    """The last 7 days (oldest first): each day's totals and its materials' shares (datas)."""
    import datetime
    days = []
    for back in range(6, -1, -1):
        d = (datetime.date.today() - datetime.timedelta(days=back)).isoformat()
        day = [m for m in rs if m['renewDate'][:10] == d]
        net_sum = sum(net(m) for m in day)
        names = []
        for m in day:
            if m['name'] not in names:
                names.append(m['name'])
        datas = []
        for n in names:
            of = [m for m in day if m['name'] == n]
            w = sum(net(m) for m in of)
            datas.append({'name': n, 'suttleWeight': str(w), 'grossWeight': str(sum(m['grossWeight'] for m in of)),
                          'percent': round(w * 100.0 / net_sum, 1) if net_sum else 0})
        days.append(dict(totals(day), months=d[5:], datas=datas))
    return days


def totals(rs):
    return {'suttleWeight': sum(net(m) for m in rs), 'grossWeight': sum(m['grossWeight'] for m in rs),
            'skinWeight': sum(m['skinWeight'] for m in rs), 'squareQuantity': sum(m.get('squareQuantity', 0) for m in rs),
            'carCount': len(rs)}


def home_view(oid, finished=True):
    from server import today
    rs = records(oid, finished)
    recent = rs[0] if rs else None
    return {'weekData': week_data(rs),
            'currentData': totals([m for m in rs if m['renewDate'][:10] == today()]),
            'recentData': row(recent) if recent else {}}


@route(BASE + 'firstMatterView')
def first_matter_view(req):
    """The session's project first, then the other projects the user may see."""
    from routes_main import visible_offices
    offices = visible_offices(req)
    mine = req.session.get('officeId')
    offices.sort(key=lambda o: o['id'] != mine)
    data = home_view(offices[0]['id'] if offices else '')
    data['officeList'] = [{'officeId': o['id'], 'officeName': o['name']} for o in offices]
    return ok(data)


@route(BASE + 'totalMatterView')
def total_matter_view(req):
    return ok(home_view(office(req)))


@route(BASE + 'notFinishMatter')
def not_finish_matter(req):
    return ok(home_view(office(req), False))
