# -*- coding: utf-8 -*-
"""
Labour home grid and ID-card correction (servicenamemanager ServiceNameActivity, UpdateInfoActivity).
Envelope as in routes_labour: {"code": "200", "msg": ..., "data": ...}; the project is the session's officeId.
the counts over the grid (api3/homePage), correct a person's ID-card data (api/saveIDCardInfo).
"""
import datetime
import re

from server import LOCK, route, table, today
from routes_labour import RECORD, fail, number, office, ok, persons, present_today, rate

ID_NO = re.compile(r'^\d{17}[\dX]$')


# ---------------------------------------------------------------- the labour home grid

@route(RECORD + 'l/api3/homePage')
def home_page(req):
    """countAll: today's clock-ins (entries and exits) of the project; sumCount: people registered and on site
    (not left); attendanceCountByDay: of those, the ones who came in today; attendanceRate: that share in %."""
    oid = office(req)
    if not oid:
        return fail('请先选择项目')
    day = today()
    people = persons(oid, False)
    here = present_today(oid)
    present = len([p for p in people if p['id'] in here])
    clock_ins = len([a for a in table('labourAttendance') if a['officeId'] == oid and a['time'].startswith(day)])
    return ok({'countAll': clock_ins, 'sumCount': len(people), 'attendanceCountByDay': present,
               'attendanceRate': str(rate(present, len(people)))})


# ---------------------------------------------------------------- correct a person's ID-card data

def birthday(idno):
    """The birth date an 18-digit ID number carries (digits 7-14), or None."""
    try:
        return datetime.datetime.strptime(idno[6:14], '%Y%m%d').date().isoformat()
    except ValueError:
        return None


@route(RECORD + 'l/api/saveIDCardInfo')
def save_id_card(req):
    oid = office(req)
    p = next((x for x in table('labourPersons') if x['id'] == (req.get('id') or '')), None)
    if p is None or p['officeId'] != oid:
        return fail('人员不存在')
    name, idno = (req.get('name') or '').strip(), (req.get('idno') or '').strip().upper()
    if not name:
        return fail('请输入姓名')
    if not ID_NO.match(idno) or birthday(idno) is None:
        return fail('身份证号格式不正确')
    with LOCK:
        if any(x is not p and x['officeId'] == oid and x.get('idno') == idno for x in table('labourPersons')):
            return fail('该身份证号已登记')
        p.update(name=name, idno=idno, birthday=birthday(idno), gender=2 if number(req.get('gender'), 1) == 2 else 1,
                 nation=(req.get('nation') or '').strip(), idissue=(req.get('idissue') or '').strip(),
                 address=(req.get('address') or '').strip(), idperiod=(req.get('idperiod') or '').strip())
    return ok(None, '保存成功')
