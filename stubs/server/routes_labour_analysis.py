# -*- coding: utf-8 -*-
"""
Labour routes: identify a worker from a face photo, a person's bad-behaviour records
(credit library), attendance analysis (day / week / month, ages by work type), the roster as Excel.
Envelope {"code": "200", "msg": ..., "data": ...} as in routes_labour; the project is the session's officeId.
Workers are the people with usertype 1; attendance is labourAttendance (inOut 1 = entry).
"""
import base64
import calendar
import datetime
import os
import struct
import zlib
from xml.sax.saxutils import escape

from server import FILES, LOCK, Reply, find, new_id, route, table, today
from routes_labour import AGE_RANGES, RECORD, age, fail, millis, office, ok, persons, photo_url, team_of

FACE_GRID = 8            # 比对时把人脸照片缩成 8x8 的平均色
FACE_LIMIT = 16.0        # 平均色差（0-255）小于此值算同一张脸


# ---------------------------------------------------------------- face search

def png_pixels(data):
    """(width, height, rows of RGB tuples) of an 8-bit, non-interlaced PNG (grey, RGB, grey+alpha, RGBA);
    None for anything else."""
    if not data or data[:8] != b'\x89PNG\r\n\x1a\n':
        return None
    pos, idat, head = 8, b'', None
    while pos + 8 <= len(data):
        n, kind = struct.unpack('>I4s', data[pos:pos + 8])
        body = data[pos + 8:pos + 8 + n]
        if kind == b'IHDR':
            head = struct.unpack('>IIBBBBB', body)
        elif kind == b'IDAT':
            idat += body
        elif kind == b'IEND':
            break
        pos += 12 + n
    if head is None:
        return None
    w, h, depth, ctype, _, _, interlace = head
    channels = {0: 1, 2: 3, 4: 2, 6: 4}.get(ctype)
    if depth != 8 or channels is None or interlace:
        return None
    try:
        raw = zlib.decompress(idat)
    except zlib.error:
        return None
    stride = w * channels
    rows, prev = [], bytearray(stride)
    for y in range(h):
        start = y * (stride + 1)
        if start + stride + 1 > len(raw):
            return None
        f, line = raw[start], bytearray(raw[start + 1:start + 1 + stride])
        for i in range(stride):
            a = line[i - channels] if i >= channels else 0
            b = prev[i]
            c = prev[i - channels] if i >= channels else 0
            if f == 1:
                line[i] = (line[i] + a) & 255
            elif f == 2:
                line[i] = (line[i] + b) & 255
            elif f == 3:
                line[i] = (line[i] + (a + b) // 2) & 255
            elif f == 4:
                p = a + b - c
                pa, pb, pc = abs(p - a), abs(p - b), abs(p - c)
                line[i] = (line[i] + (a if pa <= pb and pa <= pc else b if pb <= pc else c)) & 255
        prev = line
        if channels < 3:
            rows.append([(line[x * channels],) * 3 for x in range(w)])
        else:
            rows.append([tuple(line[x * channels:x * channels + 3]) for x in range(w)])
    return w, h, rows


def face_print(data):
    """The picture reduced to FACE_GRID x FACE_GRID average colours (any size), or None if unreadable."""
    img = png_pixels(data)
    if img is None or not img[0] or not img[1]:
        return None
    w, h, rows = img
    out = []
    for gy in range(FACE_GRID):
        for gx in range(FACE_GRID):
            ys = range(gy * h // FACE_GRID, max((gy + 1) * h // FACE_GRID, gy * h // FACE_GRID + 1))
            xs = range(gx * w // FACE_GRID, max((gx + 1) * w // FACE_GRID, gx * w // FACE_GRID + 1))
            cells = [rows[y][x] for y in ys for x in xs]
            out.extend(sum(c[k] for c in cells) / len(cells) for k in range(3))
    return out


def stored_print(rel):
    try:
        with open(os.path.join(FILES, rel), 'rb') as f:
            return face_print(f.read())
    except OSError:
        return None


@route(RECORD + 'l/toolBuilder/searchFace')
def search_face(req):
    """Compares the uploaded face with the face photos on file of the project's people (their photo and the
    captures in labourFaces); the one closest and near enough is the person. A picture that fits several
    people equally (the same photo on file) identifies nobody."""
    try:
        seen = face_print(base64.b64decode(req.get('base64Image') or ''))
    except ValueError:
        seen = None
    if seen is None:
        return fail('请上传人脸照片')
    best = {}
    for p in persons(office(req)):
        faces = [p.get('photo')] + [f['image'] for f in table('labourFaces') if f['builderId'] == p['id']]
        for rel in filter(None, faces):
            known = stored_print(rel)
            if known is not None:
                d = sum(abs(a - b) for a, b in zip(seen, known)) / len(seen)
                best[p['id']] = min(d, best.get(p['id'], d))
    near = sorted((d, pid) for pid, d in best.items() if d < FACE_LIMIT)
    if not near or (len(near) > 1 and near[1][0] == near[0][0]):
        return fail('未找到匹配的人员')
    p = find('labourPersons', id=near[0][1])
    return ok({'id': p['id'], 'photo': photo_url(p.get('photo')), 'name': p['name'],
               'gender': int(p.get('gender', 1)), 'age': age(p) or 0, 'teamName': team_of(p).get('teamName', ''),
               'usertype': int(p.get('usertype', 1)), 'workName': p.get('workName', ''),
               'jobName': p.get('jobName', ''), 'updateTime': millis(p['entryDate'])}, '识别成功')


# ---------------------------------------------------------------- bad behaviour (credit library)

@route(RECORD + 'l/api/getApiBlackList')
def bad_history(req):
    """A person's bad-behaviour records in every project (dName = the project that recorded it), newest first."""
    rows = sorted([b for b in table('labourBlacklist') if b['builderId'] == (req.get('id') or '')],
                  key=lambda b: b['blacklistTime'], reverse=True)
    return ok([{'dName': (find('offices', id=b['officeId']) or {}).get('name', ''),
                'blacklistTime': millis(b['blacklistTime']), 'blacklistCause': b['blacklistCause']} for b in rows])


@route(RECORD + 'l/api/saveBlackList')
def save_blacklist(req):
    oid, cause = office(req), (req.get('blacklistCause') or '').strip()
    p = find('labourPersons', id=req.get('builderId') or '')
    if p is None or p['officeId'] != oid:
        return fail('人员不存在')
    if not cause:
        return fail('请输入加入黑名单的理由')
    with LOCK:
        table('labourBlacklist').append({'id': new_id('labourBlacklist', 'b'), 'officeId': oid, 'builderId': p['id'],
                                         'blacklistCause': cause, 'blacklistTime': today()})
    return ok(None, '添加成功')


# ---------------------------------------------------------------- attendance analysis

def percent(part, whole):
    return '%.2f%%' % (part * 100.0 / whole) if whole else '0.00%'


def work_of(p):
    return p.get('workName') or '其他'


def workers(oid):
    """The project's workers on site."""
    return [p for p in persons(oid, False) if str(p.get('usertype', 1)) == '1']


def person_days(oid, first, last):
    """{(builderId, day)} of the project's workers with an entry record between the two dates (inclusive)."""
    out = set()
    for a in table('labourAttendance'):
        p = find('labourPersons', id=a['builderId'])
        day = a['time'][:10]
        if a['officeId'] == oid and a['inOut'] == '1' and p and str(p.get('usertype', 1)) == '1' \
                and first.isoformat() <= day <= last.isoformat():
            out.add((p['id'], day))
    return out


def province(p):
    addr = p.get('address') or ''
    for end in ('自治区', '省', '市'):
        if end in addr:
            return addr[:addr.index(end) + len(end)]
    return '未知'


@route(RECORD + 'l/api3/queryDay')
def query_day(req):
    oid = office(req)
    people = workers(oid)
    here_ids = {pid for pid, _ in person_days(oid, datetime.date.today(), datetime.date.today())}
    here = [p for p in people if p['id'] in here_ids]
    works = []
    for p in people:
        if work_of(p) not in works:
            works.append(work_of(p))
    by_work = [{'workName': w, 'count': len([p for p in here if work_of(p) == w]),
                'duty': percent(len([p for p in here if work_of(p) == w]), len([p for p in people if work_of(p) == w]))}
               for w in works]
    gender = [{'workName': w, 'man': len([p for p in people if work_of(p) == w and str(p.get('gender', 1)) == '1']),
               'woman': len([p for p in people if work_of(p) == w and str(p.get('gender', 1)) == '2'])} for w in works]
    provinces = {}
    for p in here:
        provinces.setdefault(province(p), []).append(p)
    places = [{'province': k, 'sumCont': len(v), 'sumTion': percent(len(v), len(here)),
               'manTion': '男' + percent(len([p for p in v if str(p.get('gender', 1)) == '1']), len(v)),
               'womanTion': '女' + percent(len([p for p in v if str(p.get('gender', 1)) == '2']), len(v))}
              for k, v in sorted(provinces.items(), key=lambda kv: -len(kv[1]))]
    return ok({'todaysWorkLoad': len(here), 'sumCount': len(people),
               'attendanceRate': '%.2f' % (len(here) * 100.0 / len(people)) if here else '0',
               'workNameAndCountList': [{'workName': r['workName'], 'count': r['count']} for r in by_work],
               'resultInfoWorkNameList': by_work,
               'workNameInfoStatisticsList': {'sumCount': len(people), 'jsonArray': gender},
               'getWorkNameProvinceAna': places})


def period(oid, first, last):
    """Person-days of the period, the workers on site who had entered by its end, and the share by work type."""
    days = person_days(oid, first, last)
    registered = [p for p in workers(oid) if p['entryDate'] <= last.isoformat()]
    works = {}
    for pid, _ in days:
        w = work_of(find('labourPersons', id=pid))
        works[w] = works.get(w, 0) + 1
    share = [{'workName': w, 'count': n, 'percen': percent(n, len(days))} for w, n in works.items()]
    return len(days), len(registered), share


@route(RECORD + 'l/api3/queryWeeksDays')
def query_weeks(req):
    """The last four weeks of seven days, the newest (ending today) last."""
    oid, end = office(req), datetime.date.today()
    rows = []
    for k in range(3, -1, -1):
        last = end - datetime.timedelta(days=7 * k)
        first = last - datetime.timedelta(days=6)
        n, registered, share = period(oid, first, last)
        rows.append({'weeks': '%s~%s' % (first.strftime('%m-%d'), last.strftime('%m-%d')), 'count': n,
                     'sumCount': registered, 'weeksAverage': int(round(n / 7.0)),
                     'weeksAttendance': percent(n, registered * 7), 'workNamePercen': share})
    return ok(rows)


@route(RECORD + 'l/api3/queryMonth')
def query_month(req):
    """The last six calendar months, the current one (up to today) last."""
    oid, end = office(req), datetime.date.today()
    rows = []
    for k in range(5, -1, -1):
        y, m = end.year, end.month - k
        while m < 1:
            y, m = y - 1, m + 12
        first = datetime.date(y, m, 1)
        last = end if k == 0 else datetime.date(y, m, calendar.monthrange(y, m)[1])
        n, registered, share = period(oid, first, last)
        rows.append({'monthName': '%d月' % m, 'count': n, 'sumCount': registered,
                     'monthMeav': int(round(n / float(last.day))),
                     'monthAttendance': percent(n, registered * last.day), 'monthMethod': share})
    return ok(rows)


def work_id(name, people):
    """The id of a work type: the work-type table's, else a worker's workId, else the name itself."""
    w = find('labourWorkTypes', name=name)
    if w:
        return w['id']
    return next((p['workId'] for p in people if work_of(p) == name and p.get('workId')), name)


def work_name(wid, people):
    w = find('labourWorkTypes', id=wid)
    if w:
        return w['name']
    return next((work_of(p) for p in people if p.get('workId') == wid), wid)


@route(RECORD + 'l/api3/getWorkNameAndWorkID')
def work_types(req):
    """The work types of the project's workers on site."""
    people = workers(office(req))
    names = []
    for p in people:
        if work_of(p) not in names:
            names.append(work_of(p))
    return ok([{'workId': work_id(n, people), 'workName': n} for n in names])


@route(RECORD + 'l/api3/queryAgeDistribution')
def age_distribution(req):
    """Men and women of each age range among the workers on site of the work type (all when workId is empty);
    an empty list when there is nobody."""
    people = workers(office(req))
    if req.get('workId'):
        name = work_name(req.get('workId'), people)
        people = [p for p in people if work_of(p) == name]
    if not people:
        return ok([])
    return ok([{'ageRange': r,
                'man': len([p for p in people if str(p.get('gender', 1)) == '1' and age(p) is not None and lo <= age(p) <= hi]),
                'woman': len([p for p in people if str(p.get('gender', 1)) == '2' and age(p) is not None and lo <= age(p) <= hi])}
               for r, lo, hi in AGE_RANGES])


# ---------------------------------------------------------------- the roster as Excel

@route('builder/outExcelPersonByApp')
def roster_excel(req):
    """The roster of the people on site (type 1 = workers, 2 = managers) as an .xls (an HTML table, which
    Excel opens)."""
    kind = str(req.get('type') or '1')
    head = ['姓名', '性别', '身份证号', '班组', '工种' if kind == '1' else '岗位', '电话', '进场日期']
    rows = [[p['name'], '男' if str(p.get('gender', 1)) == '1' else '女', p.get('idno', ''),
             team_of(p).get('teamName', ''), p.get('workName', '') if kind == '1' else p.get('jobName', ''),
             p.get('phone', ''), p.get('entryDate', '')]
            for p in persons(office(req), False) if str(p.get('usertype', 1)) == kind]
    html = ('<html><head><meta charset="utf-8"></head><body><table border="1">%s</table></body></html>'
            % ''.join('<tr>%s</tr>' % ''.join('<td>%s</td>' % escape(str(v)) for v in r) for r in [head] + rows))
    return Reply(200, html.encode('utf-8'), 'application/vnd.ms-excel',
                 [('Content-Disposition', 'attachment; filename="roster.xls"')])
